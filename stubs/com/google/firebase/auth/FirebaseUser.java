// Stand-in for the Firebase class FirebaseUser, written for this project;
// users come from the "accounts" of the stand-in data file.
package com.google.firebase.auth;

/** A signed-in user. */
public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    /** Returns the user's id. */
    public String getUid() {
        return uid;
    }

    /** Returns the user's email address. */
    public String getEmail() {
        return email;
    }
}
