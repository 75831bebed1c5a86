// Stand-in for the Firebase interface ValueEventListener, written for this project;
// the stand-in database serves the tree in the stand-in data file.
package com.google.firebase.database;

/** Receives the result of a read. */
public interface ValueEventListener {

    /** Called with the data at the queried location. */
    void onDataChange(DataSnapshot dataSnapshot);

    /** Called when the read fails. */
    void onCancelled(DatabaseError databaseError);
}
