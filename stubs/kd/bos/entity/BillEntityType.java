// Stand-in for the host platform.
package kd.bos.entity;

public class BillEntityType {

    private final String name;

    public BillEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
