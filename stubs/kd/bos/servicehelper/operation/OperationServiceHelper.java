// Stand-in for the host platform: runs an operation as the host does.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;

public class OperationServiceHelper {

    /**
     * Unlike the platform's executeOperate, which takes no plug-in and returns an OperationResult,
     * this one is handed the plug-in directly. It returns only the validation messages, in the
     * order in which rows first got an error.
     */
    public static List<String> executeOperate(AbstractOperationServicePlugIn plugIn, String operationKey,
            String entityName, DynamicObject[] rows, OperateOption option) {
        plugIn.setOption(option);
        AddValidatorsEventArgs validatorsArgs = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validatorsArgs);
        ExtendedDataEntity[] dataEntities =
                Arrays.stream(rows).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        Map<ExtendedDataEntity, List<String>> errors = new LinkedHashMap<>();
        validatorsArgs.getValidators().forEach(validator -> validator.run(operationKey, dataEntities, errors));
        List<ExtendedDataEntity> valid = new ArrayList<>(Arrays.asList(dataEntities));
        // Any row with a message from any validator is dropped. Every validator still sees all
        // rows, including those an earlier validator refused.
        valid.removeAll(errors.keySet());
        plugIn.beforeExecuteOperationTransaction(new BeforeOperationArgs(valid));
        DynamicObject[] validRows = valid.stream().map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
        // Only the save and delete keys change stored rows here; any other key only runs the
        // plug-in events.
        if ("save".equals(operationKey)) {
            SaveServiceHelper.save(entityName, validRows);
        } else if ("delete".equals(operationKey)) {
            Object[] ids = Arrays.stream(validRows).map(row -> row.get("id")).toArray();
            DeleteServiceHelper.delete(entityName, new QFilter[] {new QFilter("id", "in", ids)});
        }
        // No transaction wraps these steps, so an exception thrown here leaves the saved or
        // deleted rows in place, whereas the platform would roll the operation back.
        plugIn.endOperationTransaction(new EndOperationTransactionArgs(operationKey, validRows));
        List<String> messages = new ArrayList<>();
        errors.values().forEach(messages::addAll);
        return messages;
    }
}
