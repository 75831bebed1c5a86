// Stand-in for the Firebase class FirebaseAuth, written for this project;
// it checks sign-ins against the "accounts" of the stand-in data file.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Email and password sign-in against the stand-in accounts. */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /** Returns the single instance. */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Returns the signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in when an account has exactly this email and password. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        JSONObject accounts = accounts();
        Iterator<String> uids = accounts.keys();
        while (uids.hasNext()) {
            String uid = uids.next();
            JSONObject account = accounts.optJSONObject(uid);
            if (account != null && account.optString("email").equals(email)
                    && account.optString("password").equals(password)) {
                currentUser = new FirebaseUser(uid, email);
                // Unlike Firebase, the task is already complete on return and the user is set at
                // once.
                return Tasks.forResult(new AuthResult());
            }
        }
        return Tasks.forException(new Exception("The email or password is wrong."));
    }

    private static JSONObject accounts() {
        try {
            return StandInData.load().getJSONObject("accounts");
        } catch (JSONException e) {
            throw new IllegalStateException("No \"accounts\" in stand-in data", e);
        }
    }

    /** Signs the current user out. */
    public void signOut() {
        currentUser = null;
    }
}
