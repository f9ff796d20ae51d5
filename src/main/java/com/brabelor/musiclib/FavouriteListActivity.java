package com.brabelor.musiclib;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brabelor.entity.FavouriteListEntity;
import com.brabelor.helper.DatabaseHelper_Favourites;
import com.brabelor.helper.FavouriteListAdapter;
import com.brabelor.helper.HighlightListener;
import com.brabelor.template.AudioCls;

import java.util.ArrayList;

/**
 * Lists the songs starred in the song list: a tap plays the song from this list. This app does not
 * configure it. FAVOURITE_LIST_ID is 1 while the favourites list is the one playing; the list
 * adapters read it to decide the highlight.
 */
public class FavouriteListActivity extends BaseActivity implements HighlightListener {

	/**
	 * Only a row tap here sets it to 1; SongListAct.refreshPlayerList sets it back to 0.
	 */
	public static int FAVOURITE_LIST_ID = 0;

	/**
	 * This is set by initFavouriteListAct before the screen starts. While it is null, onCreate
	 * finishes the activity.
	 */
	public static FavouriteListEntity favouriteListEntity;
	FavouriteListEntity mFavouriteListEntity;
	ListView lstvwFavourites;
	FavouriteListAdapter favouriteListAdapter;
	ArrayList<AudioCls> alFavourites;

	public static void initFavouriteListAct(FavouriteListEntity entity) {
		favouriteListEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childActivity = FavouriteListActivity.class;
		// The entity is kept in the field so this screen goes on using it if initFavouriteListAct
		// runs again.
		mFavouriteListEntity = favouriteListEntity;
		if (mFavouriteListEntity != null && mBaseEntity != null) {
			setContentView(mFavouriteListEntity.res_layout_favourite_list_screen);
			setupViews();
		} else {
			finish();
		}
	}

	private void setupViews() {
		lstvwFavourites = (ListView) findViewById(mFavouriteListEntity.res_id_favourite_listview);
		loadFavourites();
		lstvwFavourites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes alFavourites, so the player list is switched before
				// playSong.
				alAudio = alFavourites;
				FAVOURITE_LIST_ID = 1;
				playSong(position);
				TrackEvent(FavouriteListActivity.this.getClass().getName() + " screen", "Favourite List Item Clicked", null, null);
				if (mFavouriteListEntity.showAdOnFavListItemClicked)
					showFullScreenAd();
			}
		});
		txtvwHeaderTitle.setText(mFavouriteListEntity.headerText);
		if (mFavouriteListEntity.showAdOnActivityLaunch)
			showFullScreenAd();
	}

	private void loadFavourites() {
		alFavourites = new DatabaseHelper_Favourites(this).getAllSongs();
		favouriteListAdapter = new FavouriteListAdapter(alFavourites, this, mFavouriteListEntity, downloadManager, this);
		if (mFavouriteListEntity.Typeface_Required)
			favouriteListAdapter.setTypeface(mFavouriteListEntity.typeface);
		lstvwFavourites.setAdapter(favouriteListAdapter);
	}

	/** Back on this screen, the list shows the songs starred meanwhile. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// If the favourites list is playing, alAudio keeps the list read before this reload until
		// the next row tap.
		loadFavourites();
	}

	/**
	 * Colours the playing song's row (the adapter does it on rebinding) and gives the rows their
	 * play or pause icon.
	 */
	@Override
	public void highlightOnListItemClicked(int iPlayingPosition) {
		// The base views are shown before the list exists.
		if (favouriteListAdapter == null)
			return;
		favouriteListAdapter.notifyDataSetChanged();
		int first = lstvwFavourites.getFirstVisiblePosition();
		for (int i = 0; i < lstvwFavourites.getChildCount(); i++) {
			FavouriteListAdapter.ViewHolder holder = (FavouriteListAdapter.ViewHolder) lstvwFavourites.getChildAt(i).getTag();
			// The pause icon needs the favourites list to be the one playing, so the same position
			// in another list does not match.
			boolean bPlayingRow = FAVOURITE_LIST_ID == 1 && first + i == iPlayingPosition && isSongPlaying();
			holder.imgvwListPlay.setImageResource(bPlayingRow ? mFavouriteListEntity.res_drawable_list_pause
					: mFavouriteListEntity.res_drawable_list_play);
		}
	}

	@Override
	public void removeHighlightOnListItems() {
		// Position -1 matches no row, so every row gets the play icon.
		highlightOnListItemClicked(-1);
	}

	@Override
	public void onBackPressed() {
		if (mFavouriteListEntity.Exit_From_Here)
			exitApp();
		else
			super.onBackPressed();
	}
}
