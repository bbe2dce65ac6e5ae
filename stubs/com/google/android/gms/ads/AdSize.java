/*
 * Stand-in for the ad SDK's banner size, an outside service that is not rebuilt here. The app
 * names its banner size "a".
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize a = new AdSize();
}
