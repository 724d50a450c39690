/*
 * Keyed lookup that is also a ThemeManager and Function1, with a descriptor.
 */
package app.api;

import kotlin.jvm.functions.Function1;

public interface Repository extends ThemeManager, Function1 {

    Object get(Object obj);

    Descriptor getDescriptor();

    interface Descriptor extends NamedItem, Function1 {}
}
