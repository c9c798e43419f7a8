// Stand-in for the host platform: keeps rows, replacing the kept row with the same id.
package kd.bos.servicehelper.operation;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;

public class SaveServiceHelper {

    public static void save(String entityName, DynamicObject[] rows) {
        List<DynamicObject> kept = QueryServiceHelper.rows(entityName);
        for (DynamicObject row : rows) {
            kept.removeIf(old -> row.get("id") != null && row.get("id").equals(old.get("id")));
            kept.add(row);
        }
    }
}
