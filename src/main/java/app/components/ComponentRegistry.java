/*
 * Keeps one process-wide ComponentRegistry, created lazily on first use, and exposes its component
 * set only as a read-only view.
 */
package app.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ComponentRegistry {
    private static volatile ComponentRegistry instance;

    private final Set components = new HashSet();

    ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        // The volatile field is read once into a local. The second check inside the lock stops two
        // threads that both saw null from each creating an instance.
        ComponentRegistry localRef = instance;
        if (localRef == null) {
            synchronized (ComponentRegistry.class) {
                localRef = ComponentRegistry.instance;
                if (localRef == null) {
                    ComponentRegistry.instance = localRef = new ComponentRegistry();
                }
            }
        }
        return localRef;
    }

    Set getComponents() {
        synchronized (components) {
            // The wrapper is backed by the live set, so it reflects later changes to it, while
            // callers cannot add or remove through it.
            return Collections.unmodifiableSet(components);
        }
    }
}
