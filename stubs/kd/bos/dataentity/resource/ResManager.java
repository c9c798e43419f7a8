// Stand-in for the host platform.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String project) {
        return text;
    }
}
