// Part of the Firebase Realtime Database stand-in: turns a node of the JSON-file tree into the class that
// DataSnapshot.getValue(Class) asks for. The project's models need only these: a string to String, a whole
// number to int or long, and a node to a model class made by its no-argument constructor, each key of the
// node set into the model's field of that name (keys with no such field are skipped). Anything else throws
// a DatabaseException.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

final class ClassMapper {

    private ClassMapper() {
    }

    static Object convert(Object node, Class<?> type) {
        if (node == null) {
            return null;
        }
        if (type == String.class && node instanceof String) {
            return node;
        }
        if ((type == int.class || type == Integer.class) && node instanceof Long) {
            return ((Long) node).intValue();
        }
        if ((type == long.class || type == Long.class) && node instanceof Long) {
            return node;
        }
        if (!(node instanceof Map) || type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            throw new DatabaseException("The value " + node + " cannot be read as " + type.getSimpleName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                Field field;
                try {
                    field = type.getDeclaredField((String) entry.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.setAccessible(true);
                field.set(model, convert(entry.getValue(), field.getType()));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot make a " + type.getName() + " from the database", e);
        }
    }
}
