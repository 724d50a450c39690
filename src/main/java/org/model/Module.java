/*
 * An immutable description of a module within an org: its internal name plus singular and plural
 * display names. Each name has two accessors, a get-prefixed getter and a method with the bare
 * name, and both return the same field. Equality and hash use all four fields, so two modules with
 * identical names in different orgs differ, even though orgId has no accessor.
 */
package org.model;

import kotlin.jvm.internal.Intrinsics;

public final class Module {
    private final String orgId;
    private final String moduleName;
    private final String singularName;
    private final String pluralName;

    /**
     * All four arguments must be non-null or the Kotlin check throws.
     */
    public Module(String orgId, String moduleName, String singularName, String pluralName) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(singularName, "singularName");
        Intrinsics.checkNotNullParameter(pluralName, "pluralName");
        this.orgId = orgId;
        this.moduleName = moduleName;
        this.singularName = singularName;
        this.pluralName = pluralName;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final String getSingularName() {
        return this.singularName;
    }

    public final String getPluralName() {
        return this.pluralName;
    }

    public final String moduleName() {
        return this.moduleName;
    }

    public final String pluralName() {
        return this.pluralName;
    }

    /**
     * Compares every field in turn; the same reference returns true without comparing.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Module) {
                Module module = (Module)other;
                if (Intrinsics.areEqual(this.orgId, module.orgId) && Intrinsics.areEqual(this.moduleName, module.moduleName) && Intrinsics.areEqual(this.singularName, module.singularName) && Intrinsics.areEqual(this.pluralName, module.pluralName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String singularName() {
        return this.singularName;
    }

    /**
     * Multiply-by-31 fold over orgId, moduleName, singularName and pluralName, the fields equals
     * compares.
     */
    public int hashCode() {
        int result = this.orgId.hashCode();
        result = result * 31 + this.moduleName.hashCode();
        result = result * 31 + this.singularName.hashCode();
        result = result * 31 + this.pluralName.hashCode();
        return result;
    }

    public String toString() {
        return "Module(orgId=" + this.orgId + ", moduleName=" + this.moduleName + ", singularName=" + this.singularName + ", pluralName=" + this.pluralName + ")";
    }
}
