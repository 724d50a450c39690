package com.zoho.apptics.analytics;

/**
 * Delegate of the app's event enums: an enum constant registers itself, and its name becomes the
 * event name and its enum's simple name the group.
 */
public final class QntrlEventProtocol implements EventProtocol {
    private String name;
    private String group;

    public void register(Enum<?> e) {
        this.name = e.name();
        this.group = e.getDeclaringClass().getSimpleName();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getGroup() {
        return group;
    }
}
