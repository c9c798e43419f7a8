/*
 * After a delete operation's transaction ends, removes the scheme-to-check-item relations of the
 * deleted schemes through SchemaDecisionService. Each scheme is identified by its number field.
 */
package kd.data.idi.opplugin;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.data.idi.decision.service.SchemaDecisionService;

/**
 * 删除数据后自动移除了约束
 * 
 */
public class IDISchemaDeleteOp extends AbstractOperationServicePlugIn {

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        String operationKey = e.getOperationKey();
        if ("delete".equals(operationKey)) {
            // With no entities there are no relations to clean up.
            if (e.getDataEntities() == null) {
                return;
            }
            SchemaDecisionService schemaDecisionService = new SchemaDecisionService();
            // The numbers of all deleted entities are collected and passed to the service in one
            // call.
            schemaDecisionService.deleteBySchemaNum(Arrays.stream(e.getDataEntities())
                    .map(dObject -> dObject.getString("number")).toArray(String[]::new));
        }
    }

}
