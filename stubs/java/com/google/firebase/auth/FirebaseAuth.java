// Stand-in for Firebase Authentication (a sign-in service that can't run here): it keeps the
// signed-in user in memory until signOut.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser signIn(String displayName, String email) {
        currentUser = new FirebaseUser(displayName, email);
        return currentUser;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
