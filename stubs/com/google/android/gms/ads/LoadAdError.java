// Stand-in for the ads SDK (not rebuilt here): the error that a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
