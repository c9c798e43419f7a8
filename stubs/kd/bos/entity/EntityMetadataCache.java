// Stand-in for the host platform: every form has a main entity of its own name.
package kd.bos.entity;

public class EntityMetadataCache {

    public static BillEntityType getDataEntityType(String formId) {
        return new BillEntityType(formId);
    }
}
