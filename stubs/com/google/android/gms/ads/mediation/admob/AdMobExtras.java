/*
 * Stand-in for Google's AdMob extras (com.google.android.gms.ads), an ad service that is not
 * rebuilt here: it holds the bundle it is given.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * No getExtras here, unlike the real class.
 */
public final class AdMobExtras implements NetworkExtras {

    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras;
    }
}
