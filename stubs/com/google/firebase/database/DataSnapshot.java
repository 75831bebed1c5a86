// Stand-in for the Firebase class DataSnapshot, written for this project;
// it holds a part of the "database" tree of the stand-in data file.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** The data read at one location: a key and a JSON value. */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Returns the snapshot of a location below this one. */
    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
                childKey = part;
            }
        }
        return new DataSnapshot(childKey, node);
    }

    /** Returns a snapshot per child, in the stored order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String childKey = keys.next();
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        }
        return children;
    }

    /** Returns the value as a String, or as a record of the given class. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == String.class) {
            // Non-string values become their text here, whereas Firebase throws when converting a
            // number or boolean to String.
            return valueType.cast(value instanceof String ? value : String.valueOf(value));
        }
        if (!(value instanceof JSONObject)) {
            throw new IllegalStateException("Cannot convert " + value + " to " + valueType);
        }
        return toRecord((JSONObject) value, valueType);
    }

    private static <T> T toRecord(JSONObject object, Class<T> valueType) {
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T record = constructor.newInstance();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Field field = findField(valueType, name);
                if (field != null) {
                    setField(record, field, object.opt(name));
                }
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + valueType, e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void setField(Object record, Field field, Object raw)
            throws IllegalAccessException {
        Object fieldValue = raw == JSONObject.NULL ? null : raw;
        field.setAccessible(true);
        if (field.getType() == String.class) {
            field.set(record, fieldValue == null ? null : String.valueOf(fieldValue));
        } else if (fieldValue != null && field.getType().isInstance(fieldValue)) {
            // Fields of another type stay unset, whereas Firebase converts between numeric types.
            field.set(record, fieldValue);
        }
    }
}
