package com.mibetor.kidsbuddhaeng;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This activity lists the tracks by their titles and returns the chosen one's index to
 * MainActivity.
 */
public class PlayListActivity extends ListActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The mp3 assets are counted in the folders and order of MainActivity's songsList, so a
		// row's position is its songIndex and its title is the string title_NN.
		ArrayList<String> songTitles = new ArrayList<String>();
		for (String folder : new String[] {"tracks", "music"})
		{
			try
			{
				for (String file : getAssets().list(folder))
				{
					if (file.endsWith(".mp3") || file.endsWith(".MP3"))
						songTitles.add(getString(getResources().getIdentifier("title_" + String.format(Locale.US, "%02d", songTitles.size()), "string", getPackageName())));
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, songTitles));
	}

	/** Called when a track is tapped: MainActivity reads result code 100 and the extra "songIndex" */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Intent in = new Intent();
		in.putExtra("songIndex", position);
		setResult(100, in);
		finish();
	}
}
