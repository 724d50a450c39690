/*
 * Callback interface that receives a single String value.
 */
package app.util2;

public interface StringConsumer {
    void accept(String str);
}
