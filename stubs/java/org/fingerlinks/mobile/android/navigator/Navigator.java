// Stand-in for the fingerlinks Navigator library (not served by any registry): only
// Navigator.with(activity).utils().finishWithAnimation(), a finish with a fade transition.
package org.fingerlinks.mobile.android.navigator;

import android.app.Activity;

public class Navigator {

    private final Activity activity;

    private Navigator(Activity activity) {
        this.activity = activity;
    }

    public static Navigator with(Activity activity) {
        return new Navigator(activity);
    }

    public Navigator utils() {
        return this;
    }

    public void finishWithAnimation() {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
