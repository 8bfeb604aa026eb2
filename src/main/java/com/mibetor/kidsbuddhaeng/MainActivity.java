package com.mibetor.kidsbuddhaeng;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * This activity plays the mp3 assets with their lyrics and a progress bar, and offers wallpaper,
 * ringtone and options-menu actions.
 */
public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
{
	private static final String TAG = "MainActivity";
	/**
	 * When true, the menu handlers show debug toasts and log calls.
	 */
	private boolean ENABLE_LOG = false; 
	private boolean bPaused = false; 
	private AdView adView;
	private FrameLayout adContainerView;
	
	private ScrollView oSplashBG;
    ImageButton zoomDown;
    ImageButton zoomUp;
    ToggleButton togT;
    /**
     * The text size is static, so it is kept across recreation of this activity within the same
     * process. Each zoom press changes it by 3 sp.
     */
    public static int textsize = 22;
	TextView mantrasText;
	TextView chantsLabel;
	TextView subLabel;

	private  String[] allFilesInAssets;
	private boolean bRepeat = false;
	private boolean bSongInited = false;
	/**
	 * The index is -1 until a track has been chosen. It is shared with other classes through this
	 * static field.
	 */
	public static int currentSongIndex = -1;
	private MediaPlayer mMediaPlayer;
	private ToggleButton btnRepeat;
	private ImageButton btnPlay;
	
	final Context mContext = this;
	private SeekBar songProgressBar;
	private TextView songTotalDurationLabel;
	private TextView songCurrentDurationLabel;
	private Utilities utils;
	private boolean bUpdateIdol = false;
	private boolean bShowProgressBar = true;
	
	private Handler mHandler = new Handler();
	private Runnable mUpdateTimeTask = new Runnable()
	{
		public void run()
		{
			if (bShowProgressBar)
			{
				long totalDuration = mMediaPlayer.getDuration();
				long currentDuration = mMediaPlayer.getCurrentPosition();
	
				songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
				songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
				// The cast drops any fractional part before the value reaches the seek bar.
				int progress = (int)(utils.getProgressPercentage(currentDuration, totalDuration));
				songProgressBar.setProgress(progress);
				// The task reposts itself every 100 ms. It stops only when the callbacks are
				// removed or bShowProgressBar is false.
				mHandler.postDelayed(this, 100);
			}
		}
	};
	
	//song list
	private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	
	// current splash
	private int nCurrentSplash = 0;
	
	// ringtone
	public String ringtoneName;
	// appName
	public String appName;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// The ads SDK is initialised before the first banner load. The completion callback is
		// empty, so loading does not wait for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		adContainerView = findViewById(R.id.ad_view_container);

		// Since we're loading the banner based on the adContainerView size, we need to wait until this
		// view is laid out before we can get the width.
		adContainerView.post(
				new Runnable() {
					@Override
					public void run() {
						loadBanner();
					}
				});

		initialize();

		oSplashBG = findViewById(R.id.thumb_scroll);

        zoomDown = findViewById(R.id.zoom_down);

        zoomDown.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
			public void onClick(View v) {
                textsize = textsize -3;
                mantrasText.setTextSize(textsize);
            }
        });

        zoomUp = findViewById(R.id.zoom_up);

        zoomUp.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
			public void onClick(View v) {
                textsize = textsize +3;
                mantrasText.setTextSize(textsize);
            }
        });

        togT = findViewById(R.id.tog_text);

        togT.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // While checked, the lyrics and both zoom buttons are hidden. Unchecking shows
                // them again.
                if (togT.isChecked()) {
                    mantrasText.setVisibility(View.INVISIBLE);
                    togT.setTextOff(null);
                    togT.setBackgroundResource(R.drawable.text_on);
                    zoomUp.setVisibility(View.INVISIBLE);
                    zoomDown.setVisibility(View.INVISIBLE);
                } else {
                    mantrasText.setVisibility(View.VISIBLE);
                    togT.setTextOn(null);
                    togT.setBackgroundResource(R.drawable.text_off);
                    zoomUp.setVisibility(View.VISIBLE);
                    zoomDown.setVisibility(View.VISIBLE);
                }
            }
        });
		
		// update idol
		if (bUpdateIdol)
			updateIdolBG();
		
		// get ringtone
		ringtoneName = getString(R.string.rt_name);
		appName = getString(R.string.app_name);
		
		// All player buttons
		btnPlay = findViewById(R.id.btnPlay);
		btnRepeat  = findViewById(R.id.btnRepeat);
		chantsLabel  = findViewById(R.id.chantsLabel);
		subLabel  = findViewById(R.id.subLabel);
		mantrasText = findViewById(R.id.mantrasText);
		mantrasText.setVisibility(View.VISIBLE);
		// A marquee only scrolls while its view is selected.
		mantrasText.setSelected(true);
		mantrasText.bringToFront();
		mantrasText.invalidate ();

		// Getting all songs list
		try
		{
			//check how many files are there inside assets folder
			allFilesInAssets = getResources().getAssets().list("music");
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		//Have all mp3 files in assets into a list <hashmap>
		if(allFilesInAssets!=null)
		{
			for(int i=0;i<allFilesInAssets.length;i++)
			{
				// Either case of the extension is accepted. Only a lowercase ".mp3" is stripped
				// from the title.
				if(allFilesInAssets[i].endsWith(".mp3") ||  allFilesInAssets[i].endsWith(".MP3"))
				{
					allFilesInAssets[i] = allFilesInAssets[i].replace(".mp3","");
					// Adding each song to SongList
					HashMap<String, String> song = new HashMap<String, String>();
					song.put("songTitle", allFilesInAssets[i]);
					// The folder is stored with each track so playSong can rebuild the asset path.
					song.put("songPath", "music");

					// Adding each song to SongList
					songsList.add(song);
				}
			}
		}

		// Mediaplayer. initialize() made one already, which this one replaces.
		mMediaPlayer.release();
		mMediaPlayer = new MediaPlayer();

		// Listeners
		mMediaPlayer.setOnCompletionListener(this); // Important

		// At launch nothing plays until the playlist activity returns a selection.
		openPlayListActivity(100);
	}

	/** Called when starting the activity */
	@Override
	public void onStart()
	{
		super.onStart();
		Log.d(TAG, "onStart");
	}

	/** Called when leaving the activity */
	@Override
	public void onStop()
	{
		super.onStop();
		Log.d(TAG, "onStop");
		
		// Polling stops while the activity is not visible. onResume restarts it.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/** Called when application is resumed */
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(TAG, "onResume");
		if (!bPaused)
			resumeApp();

		// Polling only starts once a track has been loaded, so duration and position come from a
		// prepared player.
		if (bSongInited)
			updateProgressBar();
	}

	/** update ProgressBar */
	private void updateProgressBar()
	{
		if (bShowProgressBar)
			mHandler.postDelayed(mUpdateTimeTask, 100);
	}
	
	/** Called when application is paused */
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d(TAG, "onPause");
	}

	/** Called when the playlist returns a result */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen track arrives through resultCode 100, not the request code. Any other result
		// leaves the player paused, as openPlayListActivity left it.
		if (resultCode == 100)
		{
			int songIndex = data.getExtras().getInt("songIndex");
			// The assignment keeps the shared index in step with the track actually being played.
			playSong(currentSongIndex = songIndex);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		super.onSaveInstanceState(savedInstanceState);
	}	
	
	/**
	 * Function to open playList
	 * */
	public void openPlayListActivity(int nCodeincoming)
	{
		mMediaPlayer.pause();
		
		// show playlist
		Intent i = new Intent(getApplicationContext(), PlayListActivity.class);		
		startActivityForResult(i, nCodeincoming);
	}	

	/**
	 * Function to play a song to play
	 * @param songIndex - index of song
	 * */
			public void playSong(int songIndex) 
			{
				// Play song
				try 
				{
					// reset() returns the player to the idle state, which setDataSource requires
					// before a new track is loaded.
					mMediaPlayer.reset();
					if (!bSongInited)
						bSongInited = true;

					int songsListCount = songsList.size();
					// Any index outside 0..size-1 falls back to the first track. For example, -1
					// before anything has played, or 12 when there are 10 tracks.
					if (songIndex<0 || songIndex > (songsListCount-1)) 
					{
				          Log.d(TAG, "Value of currentSongIndex in playSong = " + currentSongIndex);
						currentSongIndex = 0;
						songIndex = currentSongIndex;
					}

					// Only indexes 0 to 9 have a lyrics file here. A higher index leaves the
					// previous lyrics on screen.
					if(songIndex == 0){
						InputStream is = getAssets().open("lyrics/main_text00");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 1){
						InputStream is = getAssets().open("lyrics/main_text01");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 2){
						InputStream is = getAssets().open("lyrics/main_text02");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 3){
						InputStream is = getAssets().open("lyrics/main_text03");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 4){
						InputStream is = getAssets().open("lyrics/main_text04");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 5){
						InputStream is = getAssets().open("lyrics/main_text05");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 6){
						InputStream is = getAssets().open("lyrics/main_text06");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 7){
						InputStream is = getAssets().open("lyrics/main_text07");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 8){
						InputStream is = getAssets().open("lyrics/main_text08");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					} if(songIndex == 9){
						InputStream is = getAssets().open("lyrics/main_text09");
						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						is.read(buffer);
						is.close();

						// Convert the buffer into a string.
						String text = new String(buffer);
						mantrasText.setText(text);
					}

					// The asset path is rebuilt as folder + "/" + title + ".mp3", since the title
					// had ".mp3" removed when the list was built. openFd only works on assets
					// stored uncompressed in the package. Otherwise it throws an IOException,
					// which is caught below.
					AssetFileDescriptor afd = getAssets().openFd(songsList.get(songIndex).get("songPath") + "/" + songsList.get(songIndex).get("songTitle") + ".mp3");
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					// MediaPlayer holds its own reference after setDataSource returns, so the
					// asset descriptor can be closed straight away.
					afd.close();
					// prepare() blocks until the player is ready. start() is only legal after it.
					mMediaPlayer.prepare();
					mMediaPlayer.setVolume(1.0f, 1.0f);
					mMediaPlayer.start();
					if (!bUpdateIdol)
						ChangeIdol();	
					
					// Setting Song Title
					chantsLabel.setText(getResources().getString(getResourceId("title_" +  String.format(Locale.US, "%02d", songIndex), "string", getPackageName())));
					chantsLabel.setSelected(true);
					subLabel.setText(getResources().getString(getResourceId("sub_" +  String.format(Locale.US, "%02d", songIndex), "string", getPackageName())));
					subLabel.setSelected(true);
					btnPlay.setBackgroundResource(R.drawable.btn_pause);
				} 
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				} 
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}


	public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
	{
		try {
			// getIdentifier returns 0 for a name that does not exist. The -1 is returned only when
			// the lookup itself throws.
			return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void ChangeIdol()
	{		
		// This is a two-step lookup. The string "img_NN" for the current index holds a suffix, and
		// the background is the drawable "img_<suffix>". Index 4 reads string "img_04".
		oSplashBG.setBackgroundResource(getResources().getIdentifier(getPackageName() + ":drawable/img_" + getResources().getString(getResourceId("img_" +  String.format(Locale.US, "%02d", currentSongIndex), "string", getPackageName())), null, null)); 
	}

	/**
	 * Function to repeat a song to repeat when it is finished
	 * */
	public void onCompletion(MediaPlayer arg0)
	{
		Log.d(TAG, "Value of currentSongIndex before onCompletion = " + currentSongIndex);
		int songsListCount = songsList.size(); 

		// repeat or not
		if(bRepeat)
		{
			if (ENABLE_LOG)
			{
			String barText = "Select Mantra";
			Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
			}
			playSong(currentSongIndex);			
		}
		else if (currentSongIndex < (songsListCount - 1))
		{
			currentSongIndex = currentSongIndex + 1; 
			playSong(currentSongIndex);
		}
		else
		{
			currentSongIndex = 0;
			playSong(currentSongIndex);
		}		
	}

	/** Stop playing sound */
	@Override
	public void onDestroy() 
	{
		// release() frees the player's native resources. The player cannot be used after this.
		mMediaPlayer.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Button Click event
	 * Pauses or resumes the current song
	 * */
	public void onPlayPressed(View view)
	{
		// check for already playing
		if (mMediaPlayer.isPlaying())
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.pause();
				btnPlay.setBackgroundResource(R.drawable.btn_play);

				// pause animation
				mSplashHandler.removeCallbacks(mUpdateIdolTask);
			}
		}
		// resume playing
		else
		{
			// Resume song
			if(mMediaPlayer != null)
			{
				mMediaPlayer.start();
				// Changing button image to pause button
				btnPlay.setBackgroundResource(R.drawable.btn_pause);

				// update IdolBG
				if (bUpdateIdol)
					updateIdolBG();
			}
		}
	}

	/**
	 * Button Click event
	 * Plays next song by taking currentSongIndex + 1 
	 * */
	public void onNextPressed(View view)
	{
		// check if next song is there or not
		if(currentSongIndex < (songsList.size() - 1))
		{
			// The pre-increment updates the shared index before playSong reads it.
			playSong(++currentSongIndex);
		}
		else
		{
			// play first song
			currentSongIndex = 0; 
			playSong(currentSongIndex);
		}
	}

	/**
	 * Button Click event
	 * Plays previous song by currentSongIndex - 1
	 * */
	public void onPreviousPressed(View view)
	{
		if(currentSongIndex > 0)
		{
			playSong(--currentSongIndex);
		}
		else
		{
			// play last song
			currentSongIndex = songsList.size() - 1; 
			playSong(currentSongIndex);
		}
	}

	/**
	 * askSetAsWallpaper
	 * */
	public void askSetAsWallpaper() 
	{
		String strMessage = getString(R.string.ask_wallpaper_title);
		String strDesc = getString(R.string.ask_wallpaper_desc);
		String strYes = getString(R.string.options_yes);

		new AlertDialog.Builder(MainActivity.this).setTitle(strMessage).setMessage(strDesc).setPositiveButton(strYes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{ 
				// continue with set as wallpaper
				confirmSetAsWallpaper();
				CloseOptionsMenu();
			}
		}).setNegativeButton(getString(R.string.options_no), null).show();
	}

    public void menuTrackSelection(View v) {
        if (ENABLE_LOG) 
        {          
            Log.d(TAG, "menuTrackSelection");
			String barText = "Select Track";
			Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
        }
		openPlayListActivity(100);

		closeOptionsDialog();
		resumeApp(); 
    }  
	

	/**
	 * confirmSetAsWallpaper
	 * */
	public void confirmSetAsWallpaper()
	{ 
		String wallpaper_changed = getString(R.string.wallpaper_changed);
		
		// get resource id
		int resId = 0;
		
		if (bUpdateIdol)
		{
			// A splash value of 0 is mapped to 5. The name takes a single digit after
			// "img_splash0", so 3 gives "img_splash03".
			int nSplash = nCurrentSplash;
			if (nSplash == 0)
				nSplash = 5;

			resId = getResources().getIdentifier(getPackageName() + ":drawable/img_splash0" + nSplash, null, null);// update idol
		}
		else
		{
			// Before any track has played (index -1), the first track's picture is used, as in playSong.
			resId = getResources().getIdentifier(getPackageName() + ":drawable/img_" + getResources().getString(getResourceId("img_" +  String.format(Locale.US, "%02d", Math.max(currentSongIndex, 0)), "string", getPackageName())), null, null);// update idol
		}
		
		Point pDisplaySize = new Point(); 
		DisplayMetrics metrics = new DisplayMetrics();    
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);    
	    pDisplaySize.y = metrics.heightPixels;
	    pDisplaySize.x = metrics.widthPixels;	    

	    Bitmap baseBitmap = BitmapFactory.decodeResource(getResources(), resId);
	    // The bitmap is scaled to exactly the screen width and height, so its aspect ratio is not
	    // preserved.
	    Bitmap finalBitmap = Bitmap.createScaledBitmap(baseBitmap, pDisplaySize.x, pDisplaySize.y, true);//scale here.
	    
		WallpaperManager wpm = WallpaperManager.getInstance(MainActivity.this);
		wpm.setWallpaperOffsetSteps(1.0f, 1.0f);    
		// Suggesting the display size asks the launcher to keep the wallpaper at screen size
		// rather than a wider scrolling one.
		wpm.suggestDesiredDimensions(pDisplaySize.x, pDisplaySize.y);

	    try
		{
	    	wpm.setBitmap(finalBitmap);
			displayText(wallpaper_changed);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}	
	 
    /** Called when Rate My App is Clicked */
    public void menuRateMyAppPressed(View v) 
    {
        if (ENABLE_LOG)
        {
            Log.d(TAG, "menuRateMyAppPressed");
    		String barText = "Rate My App Pressed";
    		Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
        }
		Intent goMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName()));
		startActivity(goMarket);
		closeOptionsDialog();
    }
    
    /** Called when SetAsWallpaper is Clicked */
    public void menuSetAsWallpaperPressed(View v) 
    {
        if (ENABLE_LOG)
        {
            Log.d(TAG, "menuSetAsWallpaperPressed nCurrentSplash = " + nCurrentSplash);
    		String barText = "Set As Wallpaper Pressed";
    		Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
        }
        
       // set as wallpaper 
         askSetAsWallpaper();
    }
      
    /** Called when PrivacyPolicy is Clicked */
    public void menuPrivacyPolicy(View v) 
    {
		Intent goUrlSuite = new Intent(Intent.ACTION_VIEW,Uri.parse("http://publisher.example/policies/privacy-policy.html"));
		startActivity(goUrlSuite);
    }

    /** Called when Resume is Clicked */
    public void menuResumePressed(View v) 
    {
        if (ENABLE_LOG)
        {
            Log.d(TAG, "menuResumePressed");
    		String barText = "Resume Pressed";
    		Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
        }
        
        mMediaPlayer.start();
        onResume();
        
    	// close dialog
		CloseOptionsMenu();
    }
    
 /** Called when Exit is Clicked */
    public void menuExitPressed(View v) 
    {
        if (ENABLE_LOG)
        {
            Log.d(TAG, "menuExitPressed");
    		String barText = "Exit Pressed";
    		Toast.makeText(this, barText, Toast.LENGTH_SHORT).show();	
        }
        
       // close app
		confirmQuitApplication();
    }

    public void closeOptionsDialog()
    {
    	OptionsMenu.closeDialog();
    }
    

	/** pauseApp */
	public void pauseApp()
	{
		if (!bPaused)
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.pause();
				mSplashHandler.removeCallbacks(mUpdateIdolTask);
			}
		}
	}

	/** resumeApp */
	public void resumeApp()
	{
		if (bPaused)
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.start();
				btnPlay.setImageResource(R.drawable.btn_pause);
				updateIdolBG();
			}
		}
	}

	/** displayText */
	public void displayText(String strMessage)
	{
		Toast toast = Toast.makeText(this, strMessage, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/** Called when app need to quit */
	public void confirmQuitApplication() 
	{
		String strMessage = getString(R.string.confirm_quit_title);
		
		// Generate title
		String strDesc = String.format(getString(R.string.confirm_quit_desc), appName);
		String strYes = getString(R.string.options_yes);

		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(strMessage).setMessage(strDesc).setPositiveButton(strYes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// exit application
				moveTaskToBack(true);						
	            android.os.Process.killProcess(android.os.Process.myPid());
	            System.exit(1);
			}
		}).setNegativeButton(getString(R.string.options_no), null).show();
	}

	/** OnOptionsPressed */
	public void onOptionsPressed(View view)
	{ 
		DisplayOptionsMenu();
	}

	/** DisplayOptionsMenu */
	public void DisplayOptionsMenu()
	{
		OptionsMenu.launchOptionsMenu(mContext);
		// pause application
		pauseApp();
	}

	/** CloseOptionsMenu */
	public void CloseOptionsMenu()
	{
		closeOptionsDialog();
		// resume application
		resumeApp(); 

	}

	/** openPlaylist */
	public void onPlaylistPressed(View view)
	{
		// show playlist
		openPlayListActivity(100);
	}

	/**
	 * initialize
	 * */
	protected void initialize()
	{
		// update idol
		if (bUpdateIdol)
			updateIdolBG();

		// get app name
		appName = getString(R.string.app_name);
		
		// All player buttons
		btnPlay = findViewById(R.id.btnPlay);
		btnRepeat  = findViewById(R.id.btnRepeat);
		songProgressBar = findViewById(R.id.songProgressBar);
		songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);		

		// set visibility of progressbar
		if (!bShowProgressBar)
		{
			songProgressBar.setVisibility(View.VISIBLE);
			songCurrentDurationLabel.setVisibility(View.VISIBLE);
			songTotalDurationLabel.setVisibility(View.VISIBLE);
		}
		// Getting all songs list
		try 
		{
			//check how many files are there inside assets folder
			allFilesInAssets = this.getResources().getAssets().list("tracks");
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		//Have all mp3 files in assets into a list <hashmap>
		if(allFilesInAssets!=null)
		{
			for(int i=0;i<allFilesInAssets.length;i++) 
			{
				if(allFilesInAssets[i].endsWith(".mp3") ||  allFilesInAssets[i].endsWith(".MP3")) 
				{
					allFilesInAssets[i] = allFilesInAssets[i].replace(".mp3","");
					
					// Adding each song to SongList
					HashMap<String, String> song = new HashMap<String, String>();
					song.put("songTitle", allFilesInAssets[i]);
					// The folder is stored with each track so playSong can rebuild the asset path.
					song.put("songPath", "tracks");
					
					// Adding each song to SongList
					songsList.add(song);
				}
			}
		}
		
		// Mediaplayer
		mMediaPlayer = new MediaPlayer();
		utils = new Utilities();
		
		// Listeners
		if (bShowProgressBar)
			songProgressBar.setOnSeekBarChangeListener(this); // Important

		mMediaPlayer.setOnCompletionListener(this); // Important
	}


	private Handler mSplashHandler = new Handler();
	private Runnable mUpdateIdolTask = new Runnable()
	{
		public void run()
		{
			if (bUpdateIdol)
			{
				ChangeIdol();
			}
		}
	};

	/** update background */
	public void updateIdolBG()
	{
	}


	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	/**
	 * On Stop Tracking touch
	 * */
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if (bShowProgressBar)
		{
			// Updates are removed before seeking so the timer cannot overwrite the position being
			// set. progressToTimer converts the bar position back to milliseconds.
			mHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = mMediaPlayer.getDuration();
			int currentPosition = utils.progressToTimer(seekBar.getProgress(),totalDuration);
	
			// forward or backward to certain seconds
			mMediaPlayer.seekTo(currentPosition);
	
			// update timer progress again
			updateProgressBar();
		}
	}
	
	/**
	 * On Start Tracking touch
	 * */
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Updates pause during a drag so the timer does not move the thumb under the finger.
		if (bShowProgressBar)
			mHandler.removeCallbacks(mUpdateTimeTask);
	}
	/**
	 * This is empty on purpose, because seeking happens once on release in onStopTrackingTouch.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromTouch)
	{
		
	}
	/**
	 * Button Click event for Repeat button
	 * Enables repeat flag to true/false
	 * */
	public void onRepeatPressed(View view)
	{
		// By the time the click arrives, the toggle's checked state has already flipped, so it
		// reflects the new choice.
		if(btnRepeat.isChecked())
		{
			bRepeat = true; 
			
			// Changing button image
			btnRepeat.setBackgroundResource(R.drawable.img_btn_repeat);
		}
		else
		{
			bRepeat = false; 
			
			// Changing button image
			btnRepeat.setBackgroundResource(R.drawable.img_btn_norepeat);
		}
	}

	/** Called when SetAsRingtone is Clicked */
	public void menuSetAsRingTonePressed(View v)
	{		
		// Below API 23, storage permission is granted at install time, so no runtime check is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 
		{
			askSetAsRingtone();
		}
		else 
		{
		 	if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		 	{
				askExternalStoragePermission();
			} 
		 	else 
			{
				askSetAsRingtone();
			}
		}
	}
	
	protected void askExternalStoragePermission() 
	{
		Log.i(TAG, "WRITE_EXTERNAL_STORAGE denied");
		// The rationale dialog appears only after the user has already denied once. Otherwise the
		// request goes straight out.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			AlertDialog.Builder oBuilder = new AlertDialog.Builder(this);
			oBuilder.setMessage(getString(R.string.sdcard_permission_text)).setTitle(getString(R.string.permission_required));
			oBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					Log.i(TAG, "Clicked");
					makeRequest();
				}
			});
			AlertDialog oDialog = oBuilder.create();
			oDialog.show();
		} 
		else 
		{
			makeRequest();
		}
	}

	protected void makeRequest()
	{
		// Request code 112 identifies this request in the permission result callback.
		ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
	}
	/**
	 * askSetAsRingtone
	 * */
	public void askSetAsRingtone()
	{
		String strTitle = getString(R.string.ask_ringtone_title);
		String strMessage = getString(R.string.ask_ringtone_desc);
		String strYes = getString(R.string.options_yes);
		String strNo = getString(R.string.options_no);

		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(strTitle).setMessage(strMessage).setPositiveButton(strYes, new DialogInterface.OnClickListener()
		{
    		@Override
			public void onClick(DialogInterface dialog,int which) 
			{
				// continue with ringtone
				confirmSetAsRingtone();
			}	
		}).setNegativeButton(strNo, null).show();
	}	
	
 	/** confirmSetAsRingtone */
	public void confirmSetAsRingtone()
	{
		String strRingtone = getString(R.string.ringtone_fail);
		
		try
		{
			//Read asset INTO STREAM
			InputStream is = getAssets().open("music" + "/" + "aud_" + String.format(Locale.US, "%02d", currentSongIndex) + ".mp3");
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String strTrack = "rt_track" + String.format(Locale.US, "%02d", currentSongIndex) + ".mp3";
			// The copy goes to <external storage root>/<ringtoneName>/<appName>/ and is named
			// "rt_trackNN.mp3".
			String strRingtonePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ringtoneName + "/" + appName +"/";

			// Check if path exists, or create it
			final File ringtonePath = new File(strRingtonePath);
			if (!ringtonePath .exists())
				ringtonePath .mkdirs();

			// Create file and output SOURCE
			try 
			{
				FileOutputStream fos = new FileOutputStream(strRingtonePath + strTrack);
				try
				{
					fos.write(buffer);
					fos.flush();
				}
				finally
				{
					fos.close();
				}

				File ringtoneFile = new File(strRingtonePath, strTrack); //Prepare a file to save the ringtone
				
				String RingPath = ringtoneFile.getAbsolutePath();
				ContentValues values = new ContentValues(); //Content Values to be passed
		        // The MediaStore row points at the copied file by its absolute path. That path is
		        // also the key used to delete an older row.
		        values.put(MediaStore.MediaColumns.DATA, RingPath); 
		        values.put(MediaStore.MediaColumns.TITLE, ringtoneFile.getName());
		        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
		        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		        values.put(MediaStore.Audio.Media.ARTIST, "artist");			    
			    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			    values.put(MediaStore.Audio.Media.IS_ALARM, false);
			    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				
			    //Prepare Uri
			    ContentResolver contentResolver = getContentResolver(); //Get the content resolver
			    // getContentUriForPath chooses the internal or external audio table from where the
			    // path lies.
			    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(RingPath);
			    // Remove any previous entry for this file before inserting it again
			    contentResolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[] {RingPath});
		        Uri filePathUri = contentResolver.insert(contentUri, values); //And finally insert it
		        
			    // From API 23, writing system settings needs special access granted only on the
			    // settings screen. Returning here leaves the copied file and its MediaStore row in
			    // place, and the user has to pick the ringtone again after granting.
			    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!Settings.System.canWrite(this)))
			    {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.write_settings_desc)).setTitle(getString(R.string.write_settings_title));
					builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{
							Log.i(TAG, "Clicked");
							Intent  i =  new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
							i.setData(Uri.parse("package:" + getPackageName()));
							startActivity(i);
							closeOptionsDialog();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
					
					return;
				}
			    else
			    {
			        try 
			        {
						// insert returns null when the row could not be added. The ringtone is set
						// only for a real Uri; otherwise the failure is shown.
						if (filePathUri != null) 
						{
							RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, filePathUri);
							Settings.System.putString(contentResolver, Settings.System.RINGTONE, filePathUri.toString());
							displayText(getString(R.string.ringtone_changed));
						}
						else
						{
							displayText(strRingtone);
						}
						
						CloseOptionsMenu();
					} 
			        catch (Throwable t)
			        {
			        	Log.d(TAG, "Error : " + t);					        		
			        	displayText(strRingtone);	
				    	CloseOptionsMenu();
					}
				}
			} 
			catch (FileNotFoundException e) 
			{
				Log.d(TAG, "FileNotFoundException : " + e);	
				displayText(strRingtone);
			} 
			catch (IOException e) 
			{
				Log.d(TAG, "IOException : " + e);		
				displayText(strRingtone);
			}	
		} 
		catch (IOException e) 
		{
			Log.d(TAG, "IOException : " + e);			
			displayText(strRingtone);
		}	
	}

	/**
	 * Loads the banner ad.
	 */
	private void loadBanner() {
		// Create an ad request.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

		// Clearing the container first means a repeated load leaves exactly one AdView inside it.
		adContainerView.removeAllViews();
		adContainerView.addView(adView);

		// Get the ad size with AdView's extension function.
		AdSize adSize = getAdSize();

		// Set the adSize and adUnitID on the AdView.
		adView.setAdSize(adSize);
		AdRequest adRequest =
				new AdRequest.Builder()
						.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// The display density is the divisor that turns pixels into dp below.
		float density = outMetrics.density;
		float adWidthPixels = adContainerView.getWidth();

		// If the ad hasn't been laid out, default to the full screen width
		if (adWidthPixels == 0) {
			// The container reports width 0 until it has been laid out, so the full screen width
			// in pixels stands in for it.
			adWidthPixels = outMetrics.widthPixels;
		}

		// Dividing pixels by density gives the width in dp. For example, 1080 px at density 2.75
		// gives 392 dp, and the cast truncates any fraction.
		int adWidth = (int) (adWidthPixels / density);

		// This returns an adaptive banner size for that dp width, with its height chosen for the
		// current orientation.
		return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
	}

}
