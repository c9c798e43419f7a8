/*
 * After a save transaction ends, rebuilds the scheme-to-check-item relations for each saved
 * scheme. Check-item numbers arrive in an option variable named "<scheme
 * number>.decisionTypeNums", which holds a JSON list. Every scheme with a non-empty number has its
 * old relations deleted, then one relation is saved for each listed number. IDISchemaSaveValidator
 * is also registered so entities are checked before the transaction.
 */
package kd.data.idi.opplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.util.StringUtils;
import kd.data.idi.decision.model.SchemaDecisionRelation;
import kd.data.idi.decision.service.SchemaDecisionService;

/**
 * 新增/修改时更新关联关系数据
 */
public class IDISchemaSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new IDISchemaSaveValidator());
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        List<String> deleteSchemaNums = new ArrayList<>(e.getDataEntities().length);
        List<SchemaDecisionRelation> saveRelations = new ArrayList<>(8);
        for (DynamicObject schema : e.getDataEntities()) {
            String schemaNum = schema.getString("number");
            // Schemes without a number are neither cleared nor given new relations.
            if (StringUtils.isEmpty(schemaNum)) {
                continue;
            }
            // The number is added before the option check. A scheme whose variable is missing or
            // empty therefore loses all its relations and gets none back.
            deleteSchemaNums.add(schemaNum);
            String decisionTypeKey = schemaNum + ".decisionTypeNums";
            if (this.getOption().containsVariable(decisionTypeKey)) {
                String decisionTypeNums = this.getOption().getVariableValue(decisionTypeKey);
                if (StringUtils.isEmpty(decisionTypeNums)) {
                    continue;
                }
                // Example: scheme S01 with the value ["D1","D2"] yields two relations, S01-D1 and
                // S01-D2.
                List<String> decisionTypeNumList =
                        SerializationUtils.fromJsonString(decisionTypeNums, List.class);
                for (String decisionTypeNum : decisionTypeNumList) {
                    SchemaDecisionRelation relation = new SchemaDecisionRelation();
                    relation.setSchemaNum(schemaNum);
                    relation.setDecisionNum(decisionTypeNum);
                    saveRelations.add(relation);
                }
            }
        }
        SchemaDecisionService schemaDecisionService = new SchemaDecisionService();
        // 将原约束关系数据移除
        schemaDecisionService.deleteBySchemaNum(deleteSchemaNums.toArray(new String[] {}));
        // Saving after the delete means a number listed again gets a fresh relation rather than
        // being wiped with the old ones.
        schemaDecisionService.save(saveRelations);
    }

}
