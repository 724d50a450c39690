/*
 * Names the kinds of event property values, each carrying a label that getValue returns, such as
 * Number for NUMBER.
 */
package com.zoho.apptics.core.engage;

public enum EventPropertyTypes {
    NUMBER("Number"),
    BOOLEAN("Boolean"),
    STRING("String"),
    OTHER("other");

    private final String value;

    EventPropertyTypes(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
