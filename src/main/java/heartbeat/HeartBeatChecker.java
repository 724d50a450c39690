/*
 * Decides which heartbeat, if any, is due for a package, returned as an enum with fixed integer
 * codes 0 to 3.
 */
package heartbeat;

public interface HeartBeatChecker {
    HeartBeatType checkHeartBeat(String str);

    public enum HeartBeatType {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int code;

        private HeartBeatType(int i) {
            this.code = i;
        }

        public int getCode() {
            return this.code;
        }
    }
}
