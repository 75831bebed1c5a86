// Stand-in for the Firebase class DatabaseError, written for this project;
// the stand-in database reads the stand-in data file and never fails a read.
package com.google.firebase.database;

/** A failed read; never produced by the stand-in. */
public class DatabaseError {
}
