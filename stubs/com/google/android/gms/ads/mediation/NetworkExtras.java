/*
 * Stand-in for Google's ad mediation extras (com.google.android.gms.ads), an ad service that is
 * not rebuilt here.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
