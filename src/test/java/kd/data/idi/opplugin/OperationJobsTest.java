package kd.data.idi.opplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.entity.validate.BillStatus;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.idi.decision.service.SchemaDecisionService;

class OperationJobsTest {

    static final String ITEMS = "idi_decision_extinfo", SCHEMES = "idi_schema", SOURCE = "sourceentitynumber";

    @BeforeEach
    void clearRows() {
        QueryServiceHelper.ROWS.clear();
    }

    static DynamicObject row(String number, Object... fieldsAndValues) {
        DynamicObject row = new DynamicObject();
        row.set("id", number);
        row.set("number", number);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.set((String)fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return row;
    }

    static List<String> run(AbstractOperationServicePlugIn plugIn, String key, String entity, DynamicObject... rows) {
        return OperationServiceHelper.executeOperate(plugIn, key, entity, rows, new OperateOption());
    }

    static List<String> saveScheme(String number, String decisionTypeNums) {
        OperateOption option = new OperateOption();
        if (decisionTypeNums != null) {
            option.setVariableValue(number + ".decisionTypeNums", decisionTypeNums);
        }
        DynamicObject[] rows = {row(number, SOURCE, new DynamicObject())};
        return OperationServiceHelper.executeOperate(new IDISchemaSaveOp(), "save", SCHEMES, rows, option);
    }

    static List<String> schemesOf(String decisionNum) {
        return new SchemaDecisionService().querySchemaByDecision(new String[] {decisionNum}).stream()
                .map(relation -> relation.getSchemaNum()).collect(Collectors.toList());
    }

    static List<Object> kept(String entity) {
        return QueryServiceHelper.rows(entity).stream().map(row -> row.get("number")).collect(Collectors.toList());
    }

    @Test
    void saveApiConfigsSetsStatusC() {
        DynamicObject[] configs = {row("A1"), row("A2")};
        assertEquals(asList(), run(new IDIApiConfigOp(), "save", "idi_apiconfig", configs));
        assertEquals(asList(BillStatus.C, BillStatus.C), asList(configs[0].get("status"), configs[1].get("status")));
    }

    @Test
    void deleteCheckItemsRefusesReferencedAndPresetOnes() {
        SaveServiceHelper.save(ITEMS, new DynamicObject[] {row("D2"), row("D3", "issysset", true), row("D1")});
        saveScheme("S1", "[\"D2\"]");
        saveScheme("S2", "[\"D2\"]");
        assertEquals(asList("检查项[D2]在方案[S1]中已引用，不能删除。", "检查项[D2]在方案[S2]中已引用，不能删除。",
                "[D3]为系统预置的检查项，不能删除。"), run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D1"), row("D2"), row("D3")));
        assertEquals(asList("D2", "D3"), kept(ITEMS));
        assertEquals(asList(), run(new IDIDecisionExtinfoOp(), "save", ITEMS, row("D3")));
    }

    @Test
    void saveSchemesChecksSourceAndRule() {
        DynamicObject source = new DynamicObject();
        assertEquals(asList("请录入源单", "反序列化出错，请检查评分模型，检查项配置"),
                run(new IDISchemaSaveOp(), "save", SCHEMES, row("S1", "rule_tag", "{}"),
                        row("S2", SOURCE, source, "rule_tag", "not json"), row("S3", SOURCE, source, "rule_tag", ""),
                        row("S4", SOURCE, source, "rule_tag", "{\"name\":\"rule\"}")));
        assertEquals(asList("S3", "S4"), kept(SCHEMES));
    }

    @Test
    void saveSchemesReplacesRelations() {
        saveScheme("S1", "[\"D1\",\"D2\"]");
        assertEquals(asList("S1"), schemesOf("D2"));
        saveScheme("S1", "[\"D3\"]");
        assertEquals(asList(), schemesOf("D1"));
        assertEquals(asList("S1"), schemesOf("D3"));
        saveScheme("S1", null);
        assertEquals(asList(), schemesOf("D3"));
    }

    @Test
    void deleteSchemesLetsTheirItemsBeDeleted() {
        SaveServiceHelper.save(ITEMS, new DynamicObject[] {row("D1")});
        saveScheme("S1", "[\"D1\"]");
        assertEquals(asList(), run(new IDISchemaDeleteOp(), "delete", SCHEMES, row("S1")));
        assertEquals(asList(), run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D1")));
        assertEquals(asList(), kept(SCHEMES));
        assertEquals(asList(), kept(ITEMS));
    }

    @Test
    void importMovesRuleAndLogsErrors() {
        IDISchemaImportDataOp plugIn = new IDISchemaImportDataOp();
        assertEquals(SCHEMES, plugIn.getImportMainEntityType(SCHEMES, null).getName());
        List<ImportLogger.ImportLog> logs = new ArrayList<>();
        Map<String, Object> data = new TreeMap<>();
        data.put("number", "S1");
        data.put("rule", "ERROR: bad");
        plugIn.importData(data, null, logs);
        Map<String, Object> noRule = new TreeMap<>();
        noRule.put("number", "S2");
        plugIn.importData(noRule, null, logs);
        assertEquals("{number=S1, rule= , rule_tag=ERROR: bad} {number=S2} [S1: ERROR: bad]", data + " " + noRule + " " + logs);
    }
}
