/*
 * Callback that delivers an untyped result object.
 */
package app.media;

public interface ResultListener {
	void onResult(Object result);
}
