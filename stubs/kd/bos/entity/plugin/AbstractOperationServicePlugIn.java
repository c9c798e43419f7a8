// Stand-in for the host platform.
package kd.bos.entity.plugin;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;

/**
 * This stub offers only three of the platform's operation events. The host here never calls the
 * others the platform has, such as onPreparePropertys, so a plug-in is never asked which fields to
 * load.
 */
public abstract class AbstractOperationServicePlugIn {

    private OperateOption option;

    public OperateOption getOption() {
        return option;
    }

    public void setOption(OperateOption option) {
        this.option = option;
    }

    public void onAddValidators(AddValidatorsEventArgs e) {}

    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {}

    public void endOperationTransaction(EndOperationTransactionArgs e) {}
}
