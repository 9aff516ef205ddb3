package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth, not served here): the
 * signed-in Google user, kept in memory; not the real library. No user unless a test's own call
 * sets one.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
