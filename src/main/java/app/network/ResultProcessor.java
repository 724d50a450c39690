package app.network;

import app.coroutine.context.e_2;

/**
 * Returns an untyped Object; the completion is the only argument.
 */
public interface ResultProcessor {

    Object process(e_2 $completion);
}
