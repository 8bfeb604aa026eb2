/*
 * Stand-in for the Google Mobile Ads banner view, which can't be had here (see README). A plain
 * View that takes the size of its AdSize; it loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
		requestLayout();
	}

	/** The view takes the ad size, given in dp, once it has one */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (adSize == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	public void destroy()
	{
	}
}
