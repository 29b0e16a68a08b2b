// Stand-in for firebase-ui's FirebaseRecyclerAdapter (its client can't start here); the app only
// declares a field of this type.
package com.firebase.ui.database;

public class FirebaseRecyclerAdapter<T, VH> {
}
