// Stand-in for the Firebase class AuthResult, written for this project;
// the stand-in auth service reads its accounts from the stand-in data file.
package com.google.firebase.auth;

/** The result of a successful sign-in. */
public class AuthResult {
}
