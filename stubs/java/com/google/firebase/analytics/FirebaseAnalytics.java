// Stand-in for Firebase's FirebaseAnalytics (not served here); the app only declares a field of this type.
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
