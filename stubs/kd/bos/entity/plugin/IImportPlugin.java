// Stand-in for the host platform.
package kd.bos.entity.plugin;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.BillEntityType;

public interface IImportPlugin {

    BillEntityType getImportMainEntityType(String billFormId, DynamicObject templateData);

    void init(Map<String, Object> importParams);

    List<Object> importData(Map<String, Object> data, Map<String, Object> option,
            List<ImportLogger.ImportLog> importlogs);
}
