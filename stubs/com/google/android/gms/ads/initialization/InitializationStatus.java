/*
 * Stand-in for the Google Mobile Ads initialization status, which can't be had here (see README).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
