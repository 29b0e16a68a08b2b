// Stand-in for Facebook's ad view (an ad service); the app only declares a field of this type.
package com.facebook.ads;

public class AdView {
}
