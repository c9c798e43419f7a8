/*
 * Operation plug-in that attaches IDIApiConfigValidator to the operation. Before the operation
 * transaction runs, it sets the status field of every entity that passed validation to
 * BillStatus.C.
 */
package kd.data.idi.opplugin;

import java.util.List;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.BillStatus;

public class IDIApiConfigOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new IDIApiConfigValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        List<ExtendedDataEntity> extendedDataEntityList = e.getValidExtDataEntities();
        // A null or empty list means no entity passed validation, so there is nothing to update.
        if (extendedDataEntityList == null || extendedDataEntityList.isEmpty()) {
            return;
        }
        extendedDataEntityList.forEach(extendedDataEntity -> extendedDataEntity.setValue("status", BillStatus.C));
    }

}
