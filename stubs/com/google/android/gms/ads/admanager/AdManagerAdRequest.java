// Stand-in for the ads SDK (not rebuilt here): an ad request, built empty.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    public static class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
