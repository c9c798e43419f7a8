/*
 * Checks each entity before a scheme is saved. A missing sourceentitynumber reference adds an
 * error. A non-empty rule_tag JSON must deserialize into Schema through IDIJSONUtils. Both checks
 * run for every entity, so one entity can collect two errors.
 */
package kd.data.idi.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.data.idi.data.Schema;
import kd.data.idi.util.IDIJSONUtils;

public class IDISchemaSaveValidator extends AbstractValidator {
    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject dynamicObject = dataEntity.getDataEntity();
            // 源数据
            DynamicObject sourceentitynumber = dynamicObject.getDynamicObject("sourceentitynumber");
            if (sourceentitynumber == null) {
                this.addErrorMessage(dataEntity,
                        ResManager.loadKDString("请录入源单", "IDISchemaSaveValidate_0", "data-idi-opplugin"));
            }
            String ruleJson = dynamicObject.getString("rule_tag");
            // A null or empty rule_tag is accepted and skips the deserialization check.
            if (!StringUtils.isNotEmpty(ruleJson)) {
                continue;
            }
            try {
                // The result is discarded because only whether parsing succeeds matters. Catching
                // Throwable turns any failure into one validation message on this entity.
                IDIJSONUtils.cast(ruleJson, Schema.class);
            } catch (Throwable throwable) {
                this.addErrorMessage(dataEntity,
                        ResManager.loadKDString("反序列化出错，请检查评分模型，检查项配置", "IDISchemaSaveValidate_1",
                                "data-idi-opplugin"));
            }
        }
    }
}
