// Stand-in for Firebase's StorageReference (not served here); the app only declares a field of this type.
package com.google.firebase.storage;

public class StorageReference {
}
