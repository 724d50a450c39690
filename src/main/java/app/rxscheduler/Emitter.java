/*
 * Pushes data items one at a time, then signals completion.
 */
package app.rxscheduler;

public interface Emitter {
    void emit(Object data);
    void complete();
}
