// Stand-in for the ads SDK (not rebuilt here): the status handed over when initialization completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
