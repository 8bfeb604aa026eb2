/*
 * Drives the player through the main screen, with each track lasting ScreenTest's TRACK_MS of
 * 90000 ms. Tracks come from the real playlist through chooseTrack, and idle() moves the main
 * looper's clock, so waiting past TRACK_MS ends a track. The tests read labels, background
 * resource ids and the activity's own MediaPlayer. They cover playing and pausing, next and
 * previous, repeat at a track's end, seeking, lyrics zoom, the ad banner's size and playSong's
 * fallback for indexes out of range.
 */
package com.mibetor.kidsbuddhaeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class PlayerTest extends ScreenTest
{
	/** The title label, which tells the playing track */
	String title()
	{
		// The title label, chantsLabel, shows the playing track's title.
		return text(R.id.chantsLabel);
	}

	@Test
	public void chosenTrackShowsLyricsTitlesPictureAndPauseImage() throws Exception
	{
		chooseTrack(1);
		assertTrue(text(R.id.mantrasText).startsWith("Placeholder lyrics for track two."));
		assertEquals("Song Two", title());
		assertEquals("Placeholder track, tone C sharp", text(R.id.subLabel));
		assertEquals(R.drawable.img_temple, backgroundId(activity.findViewById(R.id.thumb_scroll)));
		// While a track plays, the play button shows the pause image.
		assertEquals(R.drawable.btn_pause, backgroundId(activity.findViewById(R.id.btnPlay)));
		assertTrue(player().isPlaying());
	}

	@Test
	@Config(qualifiers = "ar")
	public void chosenTrackShowsTitleUnderArabicDigits() throws Exception
	{
		// Arabic uses other digits, while PlayListActivity builds its title_NN names with
		// Locale.US; the track's title and picture must still be found.
		chooseTrack(1);
		assertEquals("Song Two", title());
		assertEquals(R.drawable.img_temple, backgroundId(activity.findViewById(R.id.thumb_scroll)));
	}

	@Test
	public void backingOutOfPlaylistPlaysNothing() throws Exception
	{
		// Backing out gives no track index, so the title stays empty and nothing plays.
		chooseTrack(-1);
		assertEquals("", title());
		assertFalse(player().isPlaying());
	}

	@Test
	public void playButtonPausesAndResumes() throws Exception
	{
		chooseTrack(0);
		View play = activity.findViewById(R.id.btnPlay);
		play.performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.btn_play, backgroundId(play));
		play.performClick();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.btn_pause, backgroundId(play));
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds()
	{
		// Row 2 is the last of the three tracks: Next wraps to the first, and Prev from the first
		// wraps back to the last.
		chooseTrack(2);
		clickOnScreen("Next");
		assertEquals("Song One", title());
		clickOnScreen("Prev");
		assertEquals("Song Three", title());
		clickOnScreen("Prev");
		assertEquals("Song Two", title());
	}

	@Test
	public void trackEndRepeatsOrMovesOnAndWraps()
	{
		chooseTrack(2);
		// Waiting past the track's length ends the last track, and play wraps to the first.
		idle(TRACK_MS + 100);
		assertEquals("Song One", title());
		View repeat = activity.findViewById(R.id.btnRepeat);
		// With repeat on, the track's end replays the same track.
		repeat.performClick();
		assertEquals(R.drawable.img_btn_repeat, backgroundId(repeat));
		idle(TRACK_MS + 100);
		assertEquals("Song One", title());
		repeat.performClick();
		assertEquals(R.drawable.img_btn_norepeat, backgroundId(repeat));
		// With repeat off again, the end moves on to the next track.
		idle(TRACK_MS + 100);
		assertEquals("Song Two", title());
	}

	@Test
	public void progressFollowsPlaybackAndReleaseSeeks() throws Exception
	{
		chooseTrack(0);
		// After 30000 of 90000 ms, the bar shows 30000 * 100 / 90000 = 33.3, which the int
		// progress holds as 33.
		idle(30000);
		assertEquals("0:30", text(R.id.songCurrentDurationLabel));
		assertEquals("1:30", text(R.id.songTotalDurationLabel));
		SeekBar bar = activity.findViewById(R.id.songProgressBar);
		assertEquals(33, bar.getProgress());

		// Setting the bar's progress between the start and stop of tracking acts like a drag; on
		// release the player seeks to 50 * 90000 / 100 = 45000 ms.
		activity.onStartTrackingTouch(bar);
		bar.setProgress(50);
		activity.onStopTrackingTouch(bar);
		idle(0);
		assertEquals(45000, player().getCurrentPosition());
		// After a short wait, the current-time label shows the position after the seek.
		idle(100);
		assertEquals("0:45", text(R.id.songCurrentDurationLabel));
	}

	@Test
	public void lyricsZoomAndToggle()
	{
		TextView lyrics = activity.findViewById(R.id.mantrasText);
		View zoomUp = activity.findViewById(R.id.zoom_up);
		View zoomDown = activity.findViewById(R.id.zoom_down);
		View toggle = activity.findViewById(R.id.tog_text);
		// Size starts at the 22 sp that ScreenTest's setup sets. One step up gives 25 and two
		// steps down give 19, so each step is 3 sp; dividing pixels by scaledDensity turns them
		// back into sp.
		zoomUp.performClick();
		assertEquals(25f, lyrics.getTextSize() / lyrics.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		zoomDown.performClick();
		zoomDown.performClick();
		assertEquals(19f, lyrics.getTextSize() / lyrics.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		// Hiding the lyrics also hides both zoom buttons and swaps the toggle's image; a second
		// press undoes all of it.
		toggle.performClick();
		assertEquals(View.INVISIBLE, lyrics.getVisibility());
		assertEquals(View.INVISIBLE, zoomUp.getVisibility());
		assertEquals(View.INVISIBLE, zoomDown.getVisibility());
		assertEquals(R.drawable.text_on, backgroundId(toggle));
		toggle.performClick();
		assertEquals(View.VISIBLE, lyrics.getVisibility());
		assertEquals(View.VISIBLE, zoomUp.getVisibility());
		assertEquals(View.VISIBLE, zoomDown.getVisibility());
		assertEquals(R.drawable.text_off, backgroundId(toggle));
	}

	@Test
	public void playlistButtonOpensPlaylistAgain()
	{
		// The request left from the launch is taken off first, so the next one can only come from
		// the List button.
		shadowOf(activity).getNextStartedActivityForResult();
		clickOnScreen("List");
		assertEquals(PlayListActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void bannerFillsAdContainerWidth()
	{
		FrameLayout container = activity.findViewById(R.id.ad_view_container);
		assertEquals(1, container.getChildCount());
		View banner = container.getChildAt(0);
		assertTrue(banner instanceof AdView);
		// A width above zero shows that layout has run, so the width check below cannot pass as 0
		// equal to 0.
		assertTrue(container.getWidth() > 0);
		assertEquals(container.getWidth(), banner.getWidth());
		// The banner is 50 dp high, turned into pixels with the screen density.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
	}

	@Test
	public void playSongFallsBackToFirstTrackOutOfRange()
	{
		// With three tracks, index 3 is out of range, so playback falls back to the first track.
		activity.playSong(3);
		assertEquals(0, MainActivity.currentSongIndex);
		assertEquals("Song One", title());
		MainActivity.currentSongIndex = 2;
		// A negative index falls back to the first track too, even when another track was current.
		activity.playSong(-1);
		assertEquals(0, MainActivity.currentSongIndex);
	}
}
