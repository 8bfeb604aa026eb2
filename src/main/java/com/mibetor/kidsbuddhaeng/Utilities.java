package com.mibetor.kidsbuddhaeng;

import java.util.Locale;

/**
 * Conversions between track times in milliseconds, the time labels and the seek bar's 0 to 100
 * scale.
 */
public class Utilities
{
	/**
	 * Turns milliseconds into a time label, "m:ss", or "h:mm:ss" from one hour on.
	 */
	public String milliSecondsToTimer(long milliseconds)
	{
		long hours = milliseconds / (1000 * 60 * 60);
		long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (milliseconds % (1000 * 60)) / 1000;

		if (hours > 0)
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		return String.format(Locale.US, "%d:%02d", minutes, seconds);
	}

	/**
	 * The share of the track already played, as a percent from 0 to 100.
	 */
	public double getProgressPercentage(long currentDuration, long totalDuration)
	{
		return (double) currentDuration * 100 / totalDuration;
	}

	/**
	 * Turns a seek bar position from 0 to 100 back into milliseconds of the track.
	 */
	public int progressToTimer(int progress, int totalDuration)
	{
		return (int) ((long) progress * totalDuration / 100);
	}
}
