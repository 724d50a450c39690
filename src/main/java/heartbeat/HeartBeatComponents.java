/*
 * Returns c_2.l applied to an empty HeartBeatDependency instance and its interface.
 */
package heartbeat;

import f7.c_2;

public abstract class HeartBeatComponents {

    public static c_2 getComponent() {
        return c_2.l(
            new HeartBeatDependency() { },
            HeartBeatDependency.class
        );
    }
}
