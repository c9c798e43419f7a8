// Stand-in for the host platform.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub is built with no entity type, unlike the platform's DynamicObject, which is bound to
 * one. Here any field name can be set and read, and a field that was never set gives null.
 */
public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        return (String)get(name);
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject)get(name);
    }
}
