// Part of the Firebase Realtime Database stand-in: converts a node of the JSON-file tree into the class
// that DataSnapshot.getValue(Class) asks for, by Firebase's rules: a bean needs a no-argument
// constructor; each key is matched by exact name to a public setter, a public field, or a field that a
// public getter names (getX/isX give "x", leading capitals lower-cased: getURL gives "url"); keys with no
// match are skipped; numbers convert to int/long/double/float within range, strings only to String,
// nodes with keys 0..n to List, others to Map or bean; anything else throws DatabaseException.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ClassMapper {

    private ClassMapper() {
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        if (isList(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                int index = Integer.parseInt((String) entry.getKey());
                while (list.size() <= index) {
                    list.add(null);
                }
                list.set(index, toPlain(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> plain = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            plain.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    /** Firebase treats a node as a list when every key is an index and more than half the slots up to the largest are filled. */
    private static boolean isList(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            String k = (String) key;
            int index;
            try {
                index = Integer.parseInt(k);
            } catch (NumberFormatException e) {
                return false;
            }
            if (index < 0 || !String.valueOf(index).equals(k)) {
                return false;
            }
            max = Math.max(max, index);
        }
        return max >= 0 && max < 2 * map.size();
    }

    private static String typeName(Object node) {
        Object plain = toPlain(node);
        return plain.getClass().getName();
    }

    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (List.class.isAssignableFrom(raw) || raw == Collection.class || raw == Iterable.class) {
                Object plain = toPlain(node);
                if (!(plain instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + plain.getClass());
                }
                Type element = parameterized.getActualTypeArguments()[0];
                List<Object> result = new ArrayList<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                    int index = Integer.parseInt((String) entry.getKey());
                    while (result.size() <= index) {
                        result.add(null);
                    }
                    result.set(index, convert(entry.getValue(), element));
                }
                return result;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (parameterized.getActualTypeArguments()[0] != String.class) {
                    throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type "
                            + parameterized.getActualTypeArguments()[0]);
                }
                if (!(node instanceof Map)) {
                    throw new DatabaseException("Expected a Map while deserializing, but got a " + node.getClass());
                }
                Type value = parameterized.getActualTypeArguments()[1];
                Map<String, Object> result = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                    result.put((String) entry.getKey(), convert(entry.getValue(), value));
                }
                return result;
            }
            return convertBean(node, raw);
        }
        if (!(type instanceof Class)) {
            return toPlain(node);
        }
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) {
            return toPlain(node);
        }
        if (cls == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw new DatabaseException("Failed to convert value of type " + typeName(node) + " to String");
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (node instanceof Boolean) {
                return node;
            }
            throw new DatabaseException("Failed to convert value of type " + typeName(node) + " to boolean");
        }
        if (cls == int.class || cls == Integer.class) {
            if (node instanceof Number) {
                double value = ((Number) node).doubleValue();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return ((Number) node).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + node
                        + ". Did you mean to use a long or double instead of an int?");
            }
            throw new DatabaseException("Failed to convert a value of type " + typeName(node) + " to int");
        }
        if (cls == long.class || cls == Long.class) {
            if (node instanceof Long) {
                return node;
            }
            if (node instanceof Double) {
                double value = (Double) node;
                if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                    return (long) value;
                }
                throw new DatabaseException("Numeric value out of 64-bit long range: " + node
                        + ". Did you mean to use a double instead of a long?");
            }
            throw new DatabaseException("Failed to convert a value of type " + typeName(node) + " to long");
        }
        if (cls == double.class || cls == Double.class) {
            if (node instanceof Number) {
                return ((Number) node).doubleValue();
            }
            throw new DatabaseException("Failed to convert a value of type " + typeName(node) + " to double");
        }
        if (cls == float.class || cls == Float.class) {
            if (node instanceof Number) {
                return ((Number) node).floatValue();
            }
            throw new DatabaseException("Failed to convert a value of type " + typeName(node) + " to float");
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls) || cls == Character.class) {
            throw new DatabaseException("Deserializing values to " + cls.getSimpleName() + " is not supported");
        }
        if (cls.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (cls.isEnum()) {
            if (node instanceof String) {
                for (Object constant : cls.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(node)) {
                        return constant;
                    }
                }
                throw new DatabaseException("Could not find enum value of " + cls.getName() + " for value \"" + node + "\"");
            }
            throw new DatabaseException("Expected a String while deserializing to enum " + cls + " but got a " + node.getClass());
        }
        if (List.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls) || cls == Collection.class) {
            Object plain = toPlain(node);
            if (cls.isInstance(plain)) {
                return plain;
            }
            throw new DatabaseException("Expected a " + cls.getSimpleName() + " while deserializing, but got a " + plain.getClass());
        }
        return convertBean(node, cls);
    }

    private static final Map<Class<?>, Bean> mBeans = new HashMap<>();

    private static Object convertBean(Object node, Class<?> cls) {
        if (!(node instanceof Map) || isList((Map<?, ?>) node)) {
            throw new DatabaseException("Can't convert object of type " + typeName(node) + " to type " + cls.getName());
        }
        Bean bean = bean(cls);
        try {
            Object instance = bean.constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                String name = (String) entry.getKey();
                Method setter = bean.setters.get(name);
                Field field = bean.fields.get(name);
                if (setter != null) {
                    setter.invoke(instance, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(instance, convert(entry.getValue(), field.getGenericType()));
                } else {
                    Log.w("ClassMapper", "No setter/field for " + name + " found on class " + cls.getName());
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof DatabaseException) {
                throw (DatabaseException) cause;
            }
            throw new DatabaseException("Could not deserialize object of type " + cls.getName() + ": " + cause, cause);
        }
    }

    private static synchronized Bean bean(Class<?> cls) {
        Bean bean = mBeans.get(cls);
        if (bean == null) {
            bean = new Bean(cls);
            mBeans.put(cls, bean);
        }
        return bean;
    }

    private static String propertyName(String methodName, int prefix) {
        char[] chars = methodName.substring(prefix).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static final class Bean {

        final Constructor<?> constructor;
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        Bean(Class<?> cls) {
            try {
                constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor. "
                        + "If you are using ProGuard, make sure these constructors are not stripped.");
            }
            Set<String> getters = new HashSet<>();
            for (Method method : cls.getMethods()) {
                if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String name = method.getName();
                int params = method.getParameterTypes().length;
                if (name.startsWith("get") && name.length() > 3 && params == 0 && method.getReturnType() != void.class) {
                    getters.add(propertyName(name, 3));
                } else if (name.startsWith("is") && name.length() > 2 && params == 0
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    getters.add(propertyName(name, 2));
                } else if (name.startsWith("set") && name.length() > 3 && params == 1) {
                    setters.put(propertyName(name, 3), method);
                }
            }
            for (Field field : cls.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    fields.put(field.getName(), field);
                }
            }
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                        continue;
                    }
                    if (getters.contains(field.getName()) && !fields.containsKey(field.getName())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
        }
    }
}
