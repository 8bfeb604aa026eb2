/*
 * Tests each options-menu button through the dialog it really shows. option() opens the menu with
 * the on-screen Menu control and clicks a button by its text, and answer() presses a button of the
 * alert dialog that follows. Most tests first pick a track with chooseTrack, and those that skip
 * it check what happens while currentSongIndex is still -1. ScreenTest's setup resets that index
 * before each test.
 */
package com.mibetor.kidsbuddhaeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OptionsMenuTest extends ScreenTest
{
	/** Opens the options menu and presses one of its buttons; returns the menu dialog */
	Dialog option(String button)
	{
		clickOnScreen("Menu");
		// The newest dialog is the one that pressing Menu just showed.
		Dialog menu = ShadowDialog.getLatestDialog();
		// The menu's buttons sit in the dialog's own window, so the search starts from that
		// window's decor view, not the activity's.
		click(menu.getWindow().getDecorView(), button);
		// Returning the dialog lets a test check afterwards whether the button's handler dismissed
		// it.
		return menu;
	}

	/** Presses a button of the newest alert dialog */
	static void answer(int which)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Draining the looper lets posted work, such as toasts and follow-up dialogs, happen
		// before the caller asserts.
		idle(0);
	}

	@Test
	public void optionsButtonShowsMenuAndPauses() throws Exception
	{
		// A track has to be playing, or there would be no pause for opening the menu to show.
		chooseTrack(0);
		clickOnScreen("Menu");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(player().isPlaying());
	}

	@Test
	public void trackSelectionOpensPlaylistAndClosesMenu()
	{
		chooseTrack(0);
		Dialog menu = option("Track Selection");
		// chooseTrack used up the request from the launch, so this request can only come from the
		// Track Selection button.
		assertEquals(PlayListActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertFalse(menu.isShowing());
	}

	@Test
	public void rateAppOpensMarketPage()
	{
		option("Rate This App");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.mibetor.kidsbuddhaeng", market.getDataString());
	}

	@Test
	public void wallpaperYesSetsTrackPictureScaledToScreen()
	{
		chooseTrack(1);
		// Row 1 is the track whose picture is img_temple, as PlayerTest also checks.
		option("Set As Wallpaper");
		answer(DialogInterface.BUTTON_POSITIVE);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The picture is scaled to the full screen size in pixels, not kept at its own size.
		assertEquals(screen.widthPixels, wallpaper.getWidth());
		assertEquals(screen.heightPixels, wallpaper.getHeight());
		// Only the top-left pixel is compared, as a sign that the bitmap came from this track's
		// drawable.
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_temple).getPixel(0, 0), wallpaper.getPixel(0, 0));
		assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperBeforeAnyTrackSetsFirstTrackPicture()
	{
		// Without chooseTrack the index is still -1, and the wallpaper falls back to the first
		// track's picture.
		option("Set As Wallpaper");
		answer(DialogInterface.BUTTON_POSITIVE);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_lotus).getPixel(0, 0), wallpaper.getPixel(0, 0));
	}

	@Test
	public void ringtoneWithoutStoragePermissionAsksForIt()
	{
		// Storage permission was never granted here, so the button asks for it.
		option("Set As Ringtone");
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		// Once the system says a rationale should be shown, a second press explains the need in a
		// dialog instead of asking again.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		option("Set As Ringtone");
		assertEquals("Permission required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void ringtoneYesCopiesTrackAndMakesItTheDefault() throws Exception
	{
		// With storage permission granted up front, the button goes straight to its confirmation
		// dialog.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		chooseTrack(1);
		option("Set As Ringtone");
		answer(DialogInterface.BUTTON_POSITIVE);

		// The copy of row 1's audio lands in the Ringtones folder of external storage, under a
		// name built from the track number.
		File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/Kids Songs Player/rt_track01.mp3");
		try (InputStream track = activity.getAssets().open("music/aud_01.mp3"))
		{
			// The whole file is compared, so a partial copy fails the test.
			assertArrayEquals(track.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
		// The first insert is the media store row, and its DATA column must point at the copied
		// file.
		ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
		// The new default ringtone is a row of the inserted collection, so its URI is that
		// collection URI followed by "/" and a row id.
		assertTrue(ringtone.toString().startsWith(row.getUri() + "/"));
		assertEquals("Ringtone changed", ShadowToast.getTextOfLatestToast());
	}

	/** A media store that takes no new rows */
	public static class RefusingMediaStore extends ContentProvider
	{
		/**
		 * Returning true marks the provider as started, so that it gets installed.
		 */
		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			return null;
		}

		@Override
		public String getType(Uri uri)
		{
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			// Returning null is the refusal: the app gets no row URI for its new ringtone.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	@Test
	public void ringtoneRefusedByMediaStoreFailsAndKeepsDefault()
	{
		// Registering under MediaStore's authority puts this provider in place of the media store
		// for this test only.
		Robolectric.buildContentProvider(RefusingMediaStore.class).create(MediaStore.AUTHORITY);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		chooseTrack(1);
		option("Set As Ringtone");
		answer(DialogInterface.BUTTON_POSITIVE);
		// The default ringtone stays unset because the refused insert gave no row to point it at.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		assertEquals("The ringtone could not be set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneWithoutWriteSettingsLeadsToSettingsScreen()
	{
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Setting the write-settings app-op to errored means the app may not change system
		// settings, so it cannot set the default ringtone.
		AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
		chooseTrack(0);
		option("Set As Ringtone");
		// Confirming the ringtone now leads to a second dialog about the settings permission, not
		// to a copy.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Allow changing settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Agreeing in that second dialog sends the user to the system screen for granting
		// write-settings access.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void ringtoneBeforeAnyTrackFails()
	{
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With no track chosen there is nothing to copy, so confirming ends in the failure toast.
		option("Set As Ringtone");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The ringtone could not be set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void privacyPolicyOpensPolicyPage()
	{
		option("Privacy Policy");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Only the end of the path is checked, so the host of the policy page may change.
		assertTrue(page.getDataString().endsWith("/privacy-policy.html"));
	}

	@Test
	public void resumeStartsPlaybackAndClosesMenu() throws Exception
	{
		chooseTrack(0);
		// Opening the menu paused the track, and Resume must restart it as well as close the menu.
		Dialog menu = option("Resume");
		assertTrue(player().isPlaying());
		assertFalse(menu.isShowing());
	}

	@Test
	public void exitAsksToQuitNamingTheApp()
	{
		option("Exit");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// The message is checked in full, with the app's name inside it.
		assertEquals("Do you want to quit Kids Songs Player?", shadowOf(confirm).getMessage());
	}
}
