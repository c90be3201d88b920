/*
 * Activates AppMetrica analytics when the application process starts, using a key read from a
 * string resource before any activity is created.
 */
package com.altalor.teardownmodmcpe;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class MetricsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppMetricaConfig config = AppMetricaConfig
                .newConfigBuilder(getString(R.string.Ilpkxajj))
                .build();

        AppMetrica.activate(getApplicationContext(), config);
    }

}
