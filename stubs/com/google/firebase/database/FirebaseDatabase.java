// Stand-in for the Firebase class FirebaseDatabase, written for this project;
// it serves the "database" tree of the stand-in data file.
package com.google.firebase.database;

import com.google.firebase.StandInData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The Realtime Database, a JSON tree loaded once from the stand-in data. */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /** Returns the single instance. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try {
                // Loaded once; unlike Firebase, later changes are never seen.
                instance = new FirebaseDatabase(StandInData.load().getJSONObject("database"));
            } catch (JSONException e) {
                throw new IllegalStateException("No \"database\" in stand-in data", e);
            }
        }
        return instance;
    }

    /** Returns a reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(root, new ArrayList<String>());
    }
}
