/*
 * Exposes the shared suspended marker through a static accessor.
 */
package coroutines;

abstract class CoroutineIntrinsics extends CoroutineBase {

    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
