/*
 * Immutable map wrapper created through a single-use builder; equality, hashing and text form all
 * come from the wrapped entries.
 */
package app.util.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMap {
    /**
     * A shared instance with no entries, built once when the class loads.
     */
    public static final ImmutableMap EMPTY = builder().build();
    private final Map entries;

    public static Builder builder() { return new Builder(); }

    public Map getEntries() { return entries; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImmutableMap)) return false;
        ImmutableMap other = (ImmutableMap) obj;return entries.equals(other.entries);
    }

    @Override
    public int hashCode() { return entries.hashCode(); }
    @Override
    public String toString() { return entries.toString(); }

    private ImmutableMap(final Map entries) { this.entries = entries; }

    public static final class Builder {
        private HashMap entries = new HashMap();

        public ImmutableMap build() {
            if (entries == null) throw new IllegalStateException("cannot call build() twice");
            // The builder's map is wrapped as unmodifiable and then dropped, so nothing can change
            // it later, and a second build throws.
            final ImmutableMap result = new ImmutableMap(Collections.unmodifiableMap(this.entries));
            this.entries = null;
            return result;
        }
    }
}
