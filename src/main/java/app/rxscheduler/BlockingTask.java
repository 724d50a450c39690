/*
 * Single-method task that receives a TaskEmitter and may throw InterruptedException.
 */
package app.rxscheduler;

public interface BlockingTask {
    void run(TaskEmitter emitter) throws InterruptedException;
}
