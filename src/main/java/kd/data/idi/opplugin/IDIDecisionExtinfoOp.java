/*
 * Stops deletion of check-item records that a scheme still references or that are system preset.
 * The operation plug-in adds a private validator. On a delete operation, that validator reads the
 * ids of the entities being deleted and queries their number and issysset fields from
 * idi_decision_extinfo. It then asks SchemaDecisionService which scheme relations reference each
 * number. One error is attached to the matching entity for each referencing scheme, plus one more
 * if the item is preset.
 */
package kd.data.idi.opplugin;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.data.idi.decision.model.SchemaDecisionRelation;
import kd.data.idi.decision.service.SchemaDecisionService;

public class IDIDecisionExtinfoOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new IDIDecisionExtinfoValidator());
    }

    private static class IDIDecisionExtinfoValidator extends AbstractValidator {

        @Override
        public void validate() {
            String operateType = this.getOperateType();
            // Only the delete operation is checked; every other operation type passes with no
            // errors.
            if ("delete".equals(operateType)) {
                validateDeleteEntry();
            }
        }

        private void validateDeleteEntry() {
            if (this.dataEntities == null) {
                return;
            }
            // Ids are gathered in entity order so that a single "in" query fetches every row,
            // instead of one query per entity.
            Object[] pkIds = new Object[this.dataEntities.length];
            for (int i = 0; i < this.dataEntities.length; i++) {
                pkIds[i] = this.dataEntities[i].getValue("id");
            }
            DynamicObjectCollection decisionList =
                    QueryServiceHelper.query("idi_decision_extinfo", "id,number,issysset",
                            new QFilter[] {new QFilter("id", "in", pkIds)});
            SchemaDecisionService schemaDecisionService = new SchemaDecisionService();
            // Errors for a row are attached to the data entity with the same id.
            for (int i = 0; i < decisionList.size(); i++) {

                DynamicObject decision = decisionList.get(i);
                String decisionNum = decision.getString("number");
                // Relations are looked up one check-item number at a time. Each returned relation
                // names a scheme that uses this item.
                List<SchemaDecisionRelation> relationList =
                        schemaDecisionService.querySchemaByDecision(new String[] {decisionNum});
                ExtendedDataEntity dataEntity = Arrays.stream(this.dataEntities)
                        .filter(entity -> Objects.equals(entity.getValue("id"), decision.get("id"))).findFirst().get();
                // Each referencing scheme produces its own message. For example, a preset item
                // used by two schemes ends up with three errors.
                relationList.forEach(relation -> {
                    String referencedErrorMsgTemplate =
                            ResManager.loadKDString("检查项[%1$s]在方案[%2$s]中已引用，不能删除。", "IDIDecisionExtinfoOp_0",
                                    "data-idi-opplugin");
                    addErrorMessage(dataEntity,
                            String.format(referencedErrorMsgTemplate, relation.getDecisionNum(), relation.getSchemaNum()));
                });

                // The preset check is independent of references, so an unreferenced preset item
                // still gets exactly one error.
                if (decision.getBoolean("issysset")) {
                    String errorMsgTemplate = ResManager.loadKDString("[%1$s]为系统预置的检查项，不能删除。", "IDIDecisionExtinfoOp_1", "data-idi-opplugin");
                    addErrorMessage(dataEntity, String.format(errorMsgTemplate, decisionNum));
                }

            }

        }

    }
}
