// Stand-in for the host platform: deletes the kept rows that meet every filter.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class DeleteServiceHelper {

    public static void delete(String entityName, QFilter[] filters) {
        QueryServiceHelper.rows(entityName).removeAll(QueryServiceHelper.query(entityName, "id", filters));
    }
}
