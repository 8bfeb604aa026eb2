/*
 * Stand-in for the Google Mobile Ads banner view, which can't be had here (see README). A plain
 * View that takes the size of its AdSize and keeps the request it was asked to load; it shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private String adUnitId;
	private AdSize adSize;
	private AdRequest adRequest;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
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
		this.adRequest = adRequest;
	}

	public void destroy()
	{
		adRequest = null;
	}
}
