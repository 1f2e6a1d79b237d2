/*
 * Reads the type argument off the subclass's generic superclass.
 */
package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JsonParser: new TypeReference&lt;List&lt;X&gt;&gt;() {}.
 */
public abstract class TypeReference<T> {
    public final Type type;

    protected TypeReference() {
        // Works only for a direct anonymous subclass; a raw subclass makes this cast fail.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
