// Stand-in for the ad SDK's MobileAds, which no registry serves: there is no ad service to start,
// so initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public interface InitializationListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationComplete();
    }
}
