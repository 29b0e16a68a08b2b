// Stand-in for Firebase's DatabaseReference (not served here); the app only declares a field of this type.
package com.google.firebase.database;

public class DatabaseReference {
}
