package kd.data.idi.opplugin;

import java.util.List;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.BillStatus;

public class IDIApiConfigOp extends AbstractOperationServicePlugIn {

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        List<ExtendedDataEntity> extendedDataEntityList = e.getValidExtDataEntities();
        if (extendedDataEntityList == null || extendedDataEntityList.isEmpty()) {
            return;
        }
        // Only the first valid entity is set to status C; any others in the same batch keep their
        // status.
        extendedDataEntityList.get(0).setValue("status", BillStatus.C);
    }

}
