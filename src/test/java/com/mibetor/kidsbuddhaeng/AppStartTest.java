/*
 * Launching from the launcher intent, as ScreenTest's setup does, must lay out every listed
 * main-screen view and open PlayListActivity for a result at once.
 */
package com.mibetor.kidsbuddhaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AppStartTest extends ScreenTest
{
	@Test
	public void launcherLaysOutMainScreenAndOpensPlaylist()
	{
		for (int id : new int[] {R.id.thumb_scroll, R.id.mantrasText, R.id.chantsLabel, R.id.subLabel, R.id.btnPlay, R.id.btnRepeat, R.id.songProgressBar, R.id.songCurrentDurationLabel, R.id.songTotalDurationLabel, R.id.zoom_up, R.id.zoom_down, R.id.tog_text, R.id.ad_view_container})
			assertNotNull(activity.findViewById(id));
		// No click comes first, so the launch itself left this pending request, sent with request
		// code 100.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PlayListActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(100, request.requestCode);
	}
}
