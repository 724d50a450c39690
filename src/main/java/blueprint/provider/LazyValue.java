/*
 * Defers building a value until getValue first needs it, then caches it in an AtomicReference that
 * subclasses fill through createValue.
 */
package blueprint.provider;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LazyValue {

    private final AtomicReference value = new AtomicReference();

    protected abstract Object createValue();

    // Creates the value once, on first access, using double-checked locking.
    public final Object getValue() {
        if (this.value.get() == null) {
            synchronized (this.value) {
                if (this.value.get() == null) {
                    // If createValue returns null the slot stays empty, so the next call runs
                    // createValue again.
                    this.value.set(createValue());
                }
            }
        }
        return this.value.get();
    }
}
