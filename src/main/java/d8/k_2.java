package d8;

import app.json.p_2;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Adapt a value as its runtime type. This determines the runtime type and uses a different
 * adapter to perform the serialization.
 */
final class k_2 extends p_2 {
    private final a8.d_2 a;
    private final p_2 b;
    private final Type c;

    k_2(
            a8.d_2 factory, p_2 delegate, Type declaredType) {
        this.a = factory;
        this.b = delegate;
        this.c = declaredType;
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private Type e(Type type, Object value) {
        // Any Class, TypeVariable or Object declared type is replaced by the value's own class; a
        // null value keeps the declared type.
        if (value != null && (type == Object.class
                || type instanceof TypeVariable
                || type instanceof Class)) {
            type = value.getClass();
        }
        return type;
    }

    /**
     * Reading always goes to the delegate, because the runtime type of a value is not known until
     * it has been read.
     */
    @Override
    public Object b(i8.a_2 in)  {
        return b.b(in);
    }

    @Override
    public void d(i8.c_2 out, Object value) {
        p_2 chosen = b;
        Type runtimeType = e(c, value);
        // Compared by identity, so a value whose class is exactly the declared Class skips the
        // adapter lookup.
        if (runtimeType != c) {
            p_2 runtimeTypeAdapter = a.k(h8.a_2.b(runtimeType));
            // The runtime adapter is kept unless it is a j_2.b_2 while the delegate is not.
            if (!(runtimeTypeAdapter instanceof j_2.b_2) || b instanceof j_2.b_2) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.d(out, value);
    }
}
