// Stand-in for the crash-reporting kit (not served by any registry): only the members the app
// calls. It sends nothing anywhere; a logged exception goes to the device log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
