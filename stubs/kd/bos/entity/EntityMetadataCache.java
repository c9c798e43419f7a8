// Stand-in for the host platform.
package kd.bos.entity;

public class EntityMetadataCache {

    public static BillEntityType getDataEntityType(String formId) {
        return new BillEntityType(formId);
    }
}
