/*
 * Checks Utilities' time labels and percent conversions with worked values.
 */
package com.mibetor.kidsbuddhaeng;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest
{
	private final Utilities utils = new Utilities();

	@Test
	public void timerLabelsUnderAMinuteAndOverAnHour()
	{
		// 127999 ms holds 127 whole seconds, which is 2:07; the remaining 999 ms are dropped, not
		// rounded.
		assertEquals("2:07", utils.milliSecondsToTimer(127999));
		assertEquals("1:01:05", utils.milliSecondsToTimer(3665000));
	}

	@Test
	public void percentAndItsWayBack()
	{
		assertEquals(25.0, utils.getProgressPercentage(45000, 180000), 0.0001);
		assertEquals(45000, utils.progressToTimer(25, 180000));
		// A long track does not overflow on the way back.
		assertEquals(21600000, utils.progressToTimer(60, 36000000));
	}
}
