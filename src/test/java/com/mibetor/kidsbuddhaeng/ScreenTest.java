package com.mibetor.kidsbuddhaeng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app from its launcher intent and drives it as a person would: the real playlist
 * answers, and views are clicked. Each track is told to last TRACK_MS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest
{
	static final int TRACK_MS = 90000;

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch()
	{
		// Static state outlives an activity, and Robolectric keeps it from test to test.
		MainActivity.currentSongIndex = -1;
		MainActivity.textsize = 22;
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mibetor.kidsbuddhaeng");
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		activity = controller.get();
	}

	/** Answers the open playlist request through PlayListActivity: a tap on the row, or back (-1) */
	void chooseTrack(int row)
	{
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, request.intent).setup().get();
		if (row < 0)
			list.onBackPressed();
		else
			shadowOf(list.getListView()).performItemClick(row);
		controller.pause();
		shadowOf(activity).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		controller.resume();
	}

	/** Clicks the view showing this text in the given window's views */
	static void click(View root, String text)
	{
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle(0);
	}

	void clickOnScreen(String text)
	{
		click(activity.getWindow().getDecorView(), text);
	}

	static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The activity's own player */
	MediaPlayer player() throws Exception
	{
		Field field = MainActivity.class.getDeclaredField("mMediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity);
	}

	String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The resource that a view's background was made from */
	static int backgroundId(View view)
	{
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
