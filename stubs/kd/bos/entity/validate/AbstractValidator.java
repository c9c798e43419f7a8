// Stand-in for the host platform.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;
    private String operateType;
    private Map<ExtendedDataEntity, List<String>> errors;

    public abstract void validate();

    public void run(String operateType, ExtendedDataEntity[] dataEntities,
            Map<ExtendedDataEntity, List<String>> errors) {
        this.operateType = operateType;
        this.dataEntities = dataEntities;
        this.errors = errors;
        validate();
    }

    public String getOperateType() {
        return operateType;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.computeIfAbsent(dataEntity, key -> new ArrayList<>()).add(message);
    }
}
