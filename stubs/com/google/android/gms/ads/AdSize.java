/*
 * Stand-in for the ad SDK's banner size, an outside service that is not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no 320x50 dp size, unlike the SDK.
     */
    public static final AdSize BANNER = new AdSize();
}
