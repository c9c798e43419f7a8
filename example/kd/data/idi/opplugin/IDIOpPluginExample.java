/*
 * Drives the operation and import plug-ins from main. It seeds check items, then saves and deletes
 * schemes and items through OperationServiceHelper.executeOperate, and prints the messages each
 * run returns along with the numbers left in each entity. Every step reads and writes the one
 * static QueryServiceHelper.ROWS store, so later steps see what earlier ones kept. Rows come from
 * row, which sets id and number to the same value, so saving replaces a row and deleting removes
 * it by that number.
 */
package kd.data.idi.opplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Plays the host's part: runs each plug-in through the host stand-in and prints what comes back.
 */
public class IDIOpPluginExample {

    public static final String ITEMS = "idi_decision_extinfo", SCHEMES = "idi_schema", SOURCE = "sourceentitynumber";

    /**
     * Sets id and number both to the given number, then reads the remaining arguments as
     * alternating field name and value pairs. For example, row("D3", "issysset", true) yields id
     * D3, number D3 and issysset true. An odd count of extra arguments throws
     * ArrayIndexOutOfBoundsException, and a name that is not a String throws ClassCastException.
     */
    public static DynamicObject row(String number, Object... fieldsAndValues) {
        DynamicObject row = new DynamicObject();
        row.set("id", number);
        row.set("number", number);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.set((String)fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Uses a new, empty OperateOption, so the plug-in sees no variables. The result is the
     * validation messages of refused rows, and it is empty when all rows pass.
     */
    public static List<String> run(AbstractOperationServicePlugIn plugIn, String key, String entity,
            DynamicObject... rows) {
        return OperationServiceHelper.executeOperate(plugIn, key, entity, rows, new OperateOption());
    }

    /**
     * The item list, given as JSON array text, goes into the option under
     * "<number>.decisionTypeNums", for example "S1.decisionTypeNums". With null, the variable is
     * left unset rather than set to null.
     */
    public static List<String> saveScheme(String number, String decisionTypeNums) {
        OperateOption option = new OperateOption();
        if (decisionTypeNums != null) {
            option.setVariableValue(number + ".decisionTypeNums", decisionTypeNums);
        }
        // Each scheme saved here carries a source entity row and rule_tag "{}", so it has both
        // fields the tests expect a save to check.
        DynamicObject[] rows = {row(number, SOURCE, row("BILL"), "rule_tag", "{}")};
        return OperationServiceHelper.executeOperate(new IDISchemaSaveOp(), "save", SCHEMES, rows, option);
    }

    /**
     * Passes a null option and ignores the value importData returns. The map handed back is the
     * one the plug-in worked on, and being a TreeMap it prints its keys in sorted order.
     */
    public static Map<String, Object> importRow(String number, String rule, List<ImportLogger.ImportLog> logs) {
        Map<String, Object> data = new TreeMap<>();
        data.put("number", number);
        data.put("rule", rule);
        new IDISchemaImportDataOp().importData(data, null, logs);
        return data;
    }

    /**
     * Returns the number of each row held for the entity, in stored order. An entity that was
     * never used gives an empty list.
     */
    public static List<Object> kept(String entity) {
        return QueryServiceHelper.rows(entity).stream().map(row -> row.get("number")).collect(Collectors.toList());
    }

    static void print(String what, Object result) {
        System.out.println(what + ": " + result);
    }

    public static void main(String[] args) {
        SaveServiceHelper.save(ITEMS, new DynamicObject[] {row("D1"), row("D2"), row("D3", "issysset", true)});
        print("Save scheme S1 using D2, D3", saveScheme("S1", "[\"D2\",\"D3\"]"));
        print("Save scheme S2 without a source", run(new IDISchemaSaveOp(), "save", SCHEMES, row("S2")));
        print("Delete check items D1, D2, D3 (preset)",
                run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D1"), row("D2"), row("D3")));
        // The left run is evaluated first, so S1 is deleted before the second attempt to delete
        // D2.
        print("Delete scheme S1, then check item D2", run(new IDISchemaDeleteOp(), "delete", SCHEMES, row("S1"))
                + " " + run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D2")));
        print("Schemes and check items kept", kept(SCHEMES) + " " + kept(ITEMS));
        DynamicObject[] configs = {row("A1"), row("A2")};
        // Status is read from the same row objects after the run, so it shows what the save
        // plug-in set on them.
        print("Save API configs A1, A2", run(new IDIApiConfigOp(), "save", "idi_apiconfig", configs) + " status "
                + configs[0].get("status") + " " + configs[1].get("status"));
        List<ImportLogger.ImportLog> logs = new ArrayList<>();
        // Both imports append to one log list, so the printed list holds the messages from S3 and
        // S4 together.
        print("Import into " + new IDISchemaImportDataOp().getImportMainEntityType(SCHEMES, null).getName(),
                importRow("S3", "{}", logs) + " " + importRow("S4", "ERROR: no rule", logs) + " logs " + logs);
    }
}
