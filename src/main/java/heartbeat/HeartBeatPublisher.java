/*
 * Declares the asynchronous call that hands out collected heartbeats.
 */
package heartbeat;

public interface HeartBeatPublisher {
    
    e5.i_2 getHeartBeatsAsync();
}
