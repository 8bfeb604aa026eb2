/*
 * Stand-in for the Google Mobile Ads banner size, which can't be had here (see README).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize
{
	/** A plain banner's height in dp, in either orientation */
	private static final int BANNER_HEIGHT = 50;

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/** A banner of the given width in dp */
	public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width)
	{
		return new AdSize(width, BANNER_HEIGHT);
	}
}
