// Stand-in for AppMetrica analytics (not rebuilt here): activation is only logged, with its key.
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

public class AppMetrica {

    public static void activate(Context context, AppMetricaConfig config) {
        Log.i("AppMetrica", "Analytics activated with key " + config.apiKey);
    }
}
