// Stand-in for the Appodeal ad SDK (an ad service): show does nothing.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
