/*
 * Supplies a version string made of name/version pairs. The ComponentInfo set injected at
 * construction is joined once and cached. The components held by the shared ComponentRegistry are
 * joined again and appended on every call, so changes to the registry show up without rebuilding
 * the object.
 */
package app.components;

import f7.c_2;
import f7.q_2;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoRegistrar implements VersionInfoProvider {
    private final String versionInfo;
    private final ComponentRegistry registry;

    VersionInfoRegistrar(Set<ComponentInfo> components, ComponentRegistry registry) {
        versionInfo = joinComponents(components);
        this.registry = registry;
    }

    public static c_2<?> getComponent() {
        // The factory lambda reads the Set of ComponentInfo from the container through d and pairs
        // it with the singleton registry.
        return c_2.e(VersionInfoProvider.class)
                .b(q_2.l(ComponentInfo.class))
                .e((container) -> new VersionInfoRegistrar(container.d(ComponentInfo.class),
                        ComponentRegistry.getInstance()))
                .d();
    }

    /**
     * For example, components a at 1.0 and b at 2.1 give "a/1.0 b/2.1". The pair order follows the
     * set's iteration order.
     */
    private static String joinComponents(Set<ComponentInfo> components) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<ComponentInfo> iterator = components.iterator(); iterator.hasNext(); ) {
            ComponentInfo component = iterator.next();
            builder.append(component.getName()).append('/').append(component.getVersion());
            // This puts a space only between pairs, never after the last one.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getVersionInfo() {
        // With an empty registry the cached string is returned as is. Otherwise a space and the
        // registry's pairs follow it.
        if (registry.getComponents().isEmpty()) {
            return versionInfo;
        }

        return versionInfo + ' ' + joinComponents(registry.getComponents());
    }
}
