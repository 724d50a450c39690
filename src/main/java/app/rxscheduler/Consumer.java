/*
 * Callback that receives an Observer to act on.
 */
package app.rxscheduler;

public interface Consumer {
    void accept(Observer observer);
}
