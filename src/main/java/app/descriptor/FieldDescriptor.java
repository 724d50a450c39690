/*
 * Holds a field name together with annotations keyed by their annotation type. A descriptor is
 * built either bare through create or through a Builder that collects annotations. At build the
 * Builder copies its map into an unmodifiable one, so later addAnnotation calls do not change
 * descriptors already built. Equality and hash code combine the name with the annotation map.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map properties;

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor create(String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  public String getName() {
    return name;
  }

  /**
   * Returns null when no annotation of that exact type was added.
   */
  public Annotation getAnnotation(Class annotationClass) {
    return (Annotation) properties.get(annotationClass);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) o;
    return name.equals(other.name) && properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }

  private FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static final class Builder {
    private final String name;
    private Map annotations = null;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(name,  annotations == null ? Collections.EMPTY_MAP :
          Collections.unmodifiableMap(new HashMap(annotations)));
    }

    public Builder addAnnotation(Annotation annotation) {
      if (annotations == null) {
        annotations = new HashMap();
      }
      // A second annotation of the same type replaces the first, because the map key is its
      // annotation type.
      annotations.put(annotation.annotationType(), annotation);
      return this;
    }
  }

}
