// Stand-in for the host platform: a field "=" a value or "in" an array.
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        Object rowValue = row.get(property);
        return "in".equals(cp) ? Arrays.asList((Object[])value).contains(rowValue) : Objects.equals(value, rowValue);
    }
}
