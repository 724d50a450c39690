/*
 * Public abstract subclass adding no members to CoroutineIntrinsics.
 */
package coroutines;

public abstract class CoroutineSupport extends CoroutineIntrinsics {
}
