// Stand-in for the host platform.
package kd.bos.entity.plugin;

public class ImportLogger {

    public static class ImportLog {

        private final String number;
        private final String message;

        public ImportLog(String number, String message) {
            this.number = number;
            this.message = message;
        }

        @Override
        public String toString() {
            return number + ": " + message;
        }
    }
}
