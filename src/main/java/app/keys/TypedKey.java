/*
 * A value key that pairs a type with a qualifying class; two keys are equal when both classes
 * match. of() uses EmptyScreen as the qualifier.
 */
package app.keys;

public final class TypedKey {

    public final Class annotationType;
    public final Class type;

    public TypedKey(Class cls, Class cls2) {
        this.annotationType = cls;
        this.type = cls2;
    }

    public static TypedKey of(Class cls) {
        return new TypedKey(EmptyScreen.class, cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class cls2 = TypedKey.class;
            // The classes are compared exactly, so an instance of a subclass never equals a
            // TypedKey.
            if (cls2 == cls) {
                TypedKey typedKey = (TypedKey) obj;
                return this.type.equals(typedKey.type) && this.annotationType.equals(typedKey.annotationType);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, as qualifierHash + 31 × typeHash, so equal keys
        // always hash alike.
        return this.annotationType.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        Class cls = this.type;
        Class cls2 = this.annotationType;
        // A key with the EmptyScreen qualifier prints just the type name; any other prints as
        // "@Qualifier Type".
        if (cls2 == EmptyScreen.class) {
            return cls.getName();
        }
        return "@" + cls2.getName() + " " + cls.getName();
    }
}
