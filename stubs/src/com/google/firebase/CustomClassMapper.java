// Stand-in for the CustomClassMapper that firebase-database and firebase-firestore (not served) each
// carry: turns a stored value (maps, strings, numbers, booleans) into a value of the asked class,
// filling a bean's setters and public fields by property name.
package com.google.firebase;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class CustomClassMapper {
    private CustomClassMapper() {
    }

    /**
     * @param ignoreExtra the SDK's IgnoreExtraProperties annotation: a bean that carries it drops
     *                    unknown properties silently, others log a warning for each one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object value, Class<T> type, Class<? extends Annotation> ignoreExtra) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            if (!(value instanceof String)) {
                throw failed(value, "String");
            }
            return (T) value;
        }
        if (type == Integer.class || type == int.class) {
            // The value is truncated silently, so 3000000000L becomes -1294967296, whereas the SDK
            // throws when a long or double is out of int range.
            return (T) Integer.valueOf(number(value, type).intValue());
        }
        if (type == Long.class || type == long.class) {
            return (T) Long.valueOf(number(value, type).longValue());
        }
        if (type == Double.class || type == double.class) {
            return (T) Double.valueOf(number(value, type).doubleValue());
        }
        if (type == Float.class || type == float.class) {
            return (T) Float.valueOf(number(value, type).floatValue());
        }
        if (type == Boolean.class || type == boolean.class) {
            if (!(value instanceof Boolean)) {
                throw failed(value, "boolean");
            }
            return (T) value;
        }
        // A List or Map target gets the stored value as it is, with its elements not converted to
        // the declared generic type as the SDK does.
        if (type.isInstance(value)) {
            return (T) value;
        }
        // A String stored for an enum target throws here, while the SDK converts it to the
        // constant of that name.
        if (!(value instanceof Map)) {
            throw failed(value, type.getName());
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                String property = entry.getKey();
                Method setter = setter(type, property);
                Field field = setter == null ? field(type, property) : null;
                if (setter != null) {
                    setter.invoke(bean, convertToCustomClass(entry.getValue(), setter.getParameterTypes()[0], ignoreExtra));
                } else if (field != null) {
                    Object converted = convertToCustomClass(entry.getValue(), field.getType(), ignoreExtra);
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.set(bean, converted);
                    }
                } else if (ignoreExtra == null || !type.isAnnotationPresent(ignoreExtra)) {
                    Log.w("ClassMapper", "No setter/field for " + property + " found on class " + type.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. " + e, e);
        }
    }

    private static Number number(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            throw failed(value, type.getSimpleName());
        }
        return (Number) value;
    }

    private static RuntimeException failed(Object value, String target) {
        return new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + target);
    }

    private static Method setter(Class<?> type, String property) {
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())
                    && (Character.toLowerCase(name.charAt(3)) + name.substring(4)).equals(property)) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String property) {
        try {
            Field field = type.getField(property);
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
