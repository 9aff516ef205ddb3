package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served here): a
 * signed-in user with no fields; not the real library.
 */
public class FirebaseUser {
}
