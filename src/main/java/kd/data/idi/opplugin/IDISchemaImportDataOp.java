/*
 * Deprecated import plug-in that moves each imported row's rule value into rule_tag and blanks
 * rule. When the moved value starts with "ERROR:", it also appends an import log entry keyed by
 * the row's number. init reads nothing, and importData always returns an empty list.
 */
package kd.data.idi.opplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.IImportPlugin;
import kd.bos.entity.plugin.ImportLogger;

@Deprecated
public class IDISchemaImportDataOp implements IImportPlugin {

    @Override
    public BillEntityType getImportMainEntityType(String billFormId, DynamicObject templateData) {
        // The main entity type is whatever metadata is cached for billFormId; templateData is not
        // used.
        return (BillEntityType)EntityMetadataCache.getDataEntityType(billFormId);
    }

    @Override
    public void init(Map<String, Object> importParams) {}

    @Override
    public List<Object> importData(Map<String, Object> data, Map<String, Object> option,
            List<ImportLogger.ImportLog> importlogs) {
        String sourceField = "rule";
        String targetField = "rule_tag";
        String defaultValue = " ";
        Object val = data.get(sourceField);
        if (val != null) {
            // The cast requires rule to hold a String.
            String value = (String)val;
            // 附加错误日志
            if (value.startsWith("ERROR:")) {
                ImportLogger.ImportLog log = new ImportLogger.ImportLog((String)data.get("number"), value);
                importlogs.add(log);
            }
            // Example: rule = "ERROR:x" gives one log entry, rule_tag = "ERROR:x" and rule = " ".
            // The value is still moved even though it is logged.
            data.put(targetField, value);
            data.put(sourceField, defaultValue);
        }

        return new ArrayList<>();
    }

}
