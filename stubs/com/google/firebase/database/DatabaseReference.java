// Stand-in for the Firebase class DatabaseReference, written for this project;
// it points into the "database" tree of the stand-in data file.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** A location in the database tree. */
public class DatabaseReference extends Query {

    DatabaseReference(JSONObject root, List<String> path) {
        super(root, path, null, null, null, 0);
    }

    /** Returns a reference to a location below this one. */
    public DatabaseReference child(String path) {
        // Firebase rejects invalid path characters; this doesn't.
        List<String> extended = new ArrayList<String>(this.path);
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                extended.add(part);
            }
        }
        return new DatabaseReference(root, extended);
    }
}
