/*
 * Runs the operation and import plug-ins through the example helpers. It checks the messages they
 * return, the rows left in the in-memory store, and the scheme links that name each check item.
 * Every helper goes through the static QueryServiceHelper.ROWS map, which clearRows empties before
 * each test, so no test depends on rows kept by another.
 */
package kd.data.idi.opplugin;

import static java.util.Arrays.asList;
import static kd.data.idi.opplugin.IDIOpPluginExample.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.idi.decision.service.SchemaDecisionService;

class OperationJobsTest {

    /**
     * Without this, the items, schemes and links saved by one test would stay in the static map
     * and change the counts and kept lists in the next test.
     */
    @BeforeEach
    void clearRows() {
        QueryServiceHelper.ROWS.clear();
    }

    /**
     * Counts the link rows that name the item, one per scheme link. A result of 0 means no scheme
     * refers to the item.
     */
    static int uses(String decisionNum) {
        return new SchemaDecisionService().querySchemaByDecision(new String[] {decisionNum}).size();
    }

    @Test
    void saveApiConfigsSetsStatusC() {
        DynamicObject[] configs = {row("A1"), row("A2")};
        run(new IDIApiConfigOp(), "save", "idi_apiconfig", configs);
        assertEquals("C C", configs[0].get("status") + " " + configs[1].get("status"));
    }

    @Test
    void deleteCheckItemsRefusesReferencedAndPresetOnes() {
        SaveServiceHelper.save(ITEMS, new DynamicObject[] {row("D2"), row("D3", "issysset", true), row("D1")});
        saveScheme("S1", "[\"D2\"]");
        saveScheme("S2", "[\"D2\"]");
        // The test expects one message for each scheme that refers to D2 and one for preset D3. D1
        // has neither, so it alone is removed, leaving D2 and D3.
        assertEquals(asList("检查项[D2]在方案[S1]中已引用，不能删除。", "检查项[D2]在方案[S2]中已引用，不能删除。",
                "[D3]为系统预置的检查项，不能删除。"), run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D1"), row("D2"), row("D3")));
        assertEquals(asList("D2", "D3"), kept(ITEMS));
        // Saving the preset item D3 returns no message, so the preset refusal is expected on
        // delete only.
        assertEquals(asList(), run(new IDIDecisionExtinfoOp(), "save", ITEMS, row("D3")));
    }

    @Test
    void saveSchemesChecksSourceAndRule() {
        DynamicObject source = new DynamicObject();
        // S1 lacks a source and S2's rule text is not JSON, so each gets one message and is not
        // saved. S3, whose rule text is empty, passes and is the only scheme kept.
        assertEquals(asList("请录入源单", "反序列化出错，请检查评分模型，检查项配置"),
                run(new IDISchemaSaveOp(), "save", SCHEMES, row("S1"),
                        row("S2", SOURCE, source, "rule_tag", "not json"), row("S3", SOURCE, source, "rule_tag", "")));
        assertEquals(asList("S3"), kept(SCHEMES));
    }

    @Test
    void saveSchemesReplacesRelations() {
        // Each save of S1 is expected to replace its links rather than add to them. After the
        // second save D1 has no use and D3 has one, and a save with no list leaves D3 unused.
        saveScheme("S1", "[\"D1\",\"D2\"]");
        assertEquals(1, uses("D2"));
        saveScheme("S1", "[\"D3\"]");
        assertEquals(asList(0, 1), asList(uses("D1"), uses("D3")));
        saveScheme("S1", null);
        assertEquals(0, uses("D3"));
    }

    @Test
    void deleteSchemesLetsTheirItemsBeDeleted() {
        SaveServiceHelper.save(ITEMS, new DynamicObject[] {row("D1")});
        saveScheme("S1", "[\"D1\"]");
        // The messages from this delete are not checked; what matters is that D1 can be deleted
        // after it.
        run(new IDISchemaDeleteOp(), "delete", SCHEMES, row("S1"));
        assertEquals(asList(), run(new IDIDecisionExtinfoOp(), "delete", ITEMS, row("D1")));
        assertEquals(asList(), kept(ITEMS));
    }

    @Test
    void importMovesRuleAndLogsErrors() {
        List<ImportLogger.ImportLog> logs = new ArrayList<>();
        // The test expects S1's rule "ERROR: bad" to move into rule_tag, its rule to become a
        // single space, and S1 to be logged with that text. S2, with a null rule, is expected to
        // stay as given and add no log.
        assertEquals("idi_schema {number=S1, rule= , rule_tag=ERROR: bad} {number=S2, rule=null} [S1: ERROR: bad]",
                new IDISchemaImportDataOp().getImportMainEntityType(SCHEMES, null).getName() + " "
                        + importRow("S1", "ERROR: bad", logs) + " " + importRow("S2", null, logs) + " " + logs);
    }
}
