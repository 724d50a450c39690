package app.api;

import gj.l_2;

/**
 * get maps one object to another; getDescriptor returns its Descriptor.
 */
public interface Repository extends ThemeManager, l_2 {

    Object get(Object obj);

    Descriptor getDescriptor();

    /**
     * A Descriptor has a name through NamedItem.
     */
    interface Descriptor extends NamedItem, l_2 {}
}
