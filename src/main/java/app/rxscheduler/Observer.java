/*
 * Receives a subscription handle, then data items, then either an error or completion.
 */
package app.rxscheduler;

public interface Observer {
    void onNext(Object data);
    void onError(Throwable error);
    void onComplete();
    void onSubscribe(ei.b_2 disposable);
}
