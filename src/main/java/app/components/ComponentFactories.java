/*
 * Builds c_2 values that carry a ComponentInfo. One uses a fixed name and version. The other reads
 * its version from a Context that the container supplies.
 */
package app.components;

import android.content.Context;

import f7.c_2;
import f7.q_2;

public abstract class ComponentFactories {
    public static c_2<?> ofComponent(String provides, String version) {
        return c_2.l(ComponentInfo.create(provides, version), ComponentInfo.class);
    }

    public static c_2<?> ofContextComponent(String provides, ValueExtractor versionExtractor) {
        return c_2.m(ComponentInfo.class)
                .b(q_2.j(Context.class))
                .e((container) -> {
                    // This runs only when the factory lambda is invoked, so the version comes from
                    // the Context the container hands over at that time, not from the moment
                    // ofContextComponent was called.
                    String version = versionExtractor.extract(container.a(Context.class));
                    return ComponentInfo.create(provides, version);
                })
                .d();
    }

    public interface ValueExtractor {
        String extract(Object input);
    }
}
