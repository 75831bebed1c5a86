// Stand-in for the Firebase class Query, written for this project;
// it orders and filters the "database" tree of the stand-in data file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** An immutable read of a location, optionally ordered, filtered and limited. */
public class Query {

    final JSONObject root;
    final List<String> path;
    private final String orderBy;
    private final String startAt;
    private final String endAt;
    private final int limit;

    Query(JSONObject root, List<String> path, String orderBy, String startAt, String endAt,
            int limit) {
        this.root = root;
        this.path = Collections.unmodifiableList(new ArrayList<String>(path));
        this.orderBy = orderBy;
        this.startAt = startAt;
        this.endAt = endAt;
        this.limit = limit;
    }

    /** Orders children by the value of the given child key. */
    public Query orderByChild(String path) {
        // Firebase throws when an order is already set; this replaces it.
        return new Query(root, this.path, path, startAt, endAt, limit);
    }

    /** Keeps children whose order value is at least this. */
    public Query startAt(String value) {
        return new Query(root, path, orderBy, value, endAt, limit);
    }

    /** Keeps children whose order value is at most this. */
    public Query endAt(String value) {
        return new Query(root, path, orderBy, startAt, value, limit);
    }

    /** Keeps at most this many of the first children. */
    public Query limitToFirst(int limit) {
        // Firebase throws for a limit of zero or less, or a second limit; here such a limit means
        // none.
        return new Query(root, path, orderBy, startAt, endAt, limit);
    }

    /** Reads the data once; the listener is called later on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private DataSnapshot snapshot() {
        Object node = root;
        for (String key : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        if (node == JSONObject.NULL) {
            node = null;
        }
        boolean hasQuery = orderBy != null || startAt != null || endAt != null || limit > 0;
        if (node instanceof JSONObject && hasQuery) {
            node = apply((JSONObject) node);
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, node);
    }

    /** One child with the value it is ordered by. */
    private static final class Entry {
        final String key;
        final Object value;
        final String order;

        Entry(String key, Object value, String order) {
            this.key = key;
            this.value = value;
            this.order = order;
        }
    }

    private JSONObject apply(JSONObject node) {
        List<Entry> entries = new ArrayList<Entry>();
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = node.opt(key);
            entries.add(new Entry(key, value, orderValue(key, value)));
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                if (a.order == null || b.order == null) {
                    if (a.order != b.order) {
                        return a.order == null ? -1 : 1;
                    }
                } else if (!a.order.equals(b.order)) {
                    return a.order.compareTo(b.order);
                }
                return a.key.compareTo(b.key);
            }
        });
        JSONObject result = new JSONObject();
        int kept = 0;
        for (Entry entry : entries) {
            String v = entry.order;
            boolean afterStart = startAt == null || (v != null && v.compareTo(startAt) >= 0);
            boolean beforeEnd = endAt == null || (v != null && v.compareTo(endAt) <= 0);
            if (!afterStart || !beforeEnd) {
                continue;
            }
            if (limit > 0 && kept >= limit) {
                break;
            }
            try {
                result.put(entry.key, entry.value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            kept++;
        }
        return result;
    }

    private String orderValue(String key, Object value) {
        if (orderBy == null) {
            return key;
        }
        if (value instanceof JSONObject) {
            Object order = ((JSONObject) value).opt(orderBy);
            // Numbers and booleans count as null here; Firebase orders them ahead of strings.
            return order instanceof String ? (String) order : null;
        }
        return null;
    }
}
