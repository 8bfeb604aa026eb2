/*
 * Stand-in for the Google Mobile Ads initialization listener, which can't be had here (see README).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener
{
	void onInitializationComplete(InitializationStatus initializationStatus);
}
