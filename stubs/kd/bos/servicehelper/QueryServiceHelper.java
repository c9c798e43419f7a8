// Stand-in for the host platform: rows kept in memory by entity name, and the query over them.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    public static List<DynamicObject> rows(String entityName) {
        return ROWS.computeIfAbsent(entityName, key -> new ArrayList<>());
    }

    /**
     * selectFields is ignored here, and the stored row objects themselves are returned with all
     * their fields. The platform's query instead returns new rows holding only the selected
     * fields, so changes made to a result here change the store.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        rows(entityName).stream().filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .forEach(result::add);
        return result;
    }
}
