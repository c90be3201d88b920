// Stand-in for the ads SDK (not rebuilt here): the error that a failed show reports.
package com.google.android.gms.ads;

public class AdError {
}
