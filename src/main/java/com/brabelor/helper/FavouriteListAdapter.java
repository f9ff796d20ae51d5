/*
 * Binds a list of AudioCls tracks to row views for a favourites list. getView inflates a row from
 * the layout and view IDs held in a FavouriteListEntity, caches the row's views in a ViewHolder
 * kept as its tag, then SetControlsAsPerSongStatus fills them. Binding reads shared state: the
 * download manager's status for each track's link decides whether the play icon shows, and the
 * static player, position and title in BaseActivity decide whether the title is highlighted. Play
 * icons are also gathered into alPlays, which callers reach through getAlPlays.
 */
package com.brabelor.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.downloadmanager.android.DownloadManager;
import com.brabelor.downloadmanager.android.DownloadManager.Status;
import com.brabelor.entity.FavouriteListEntity;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.template.AudioCls;
import com.brabelor.utilities.Utilities;

import java.util.ArrayList;

public class FavouriteListAdapter extends BaseAdapter {

	ArrayList<AudioCls> alAudio;
	public ArrayList<ImageView> alDownloadButtons;
	public ArrayList<TextView> alDownloadPercents;
	FavouriteListEntity favouriteListEntity;

	public ArrayList<ImageView> getAlDownloadButtons() {
		return alDownloadButtons;
	}

	public void setAlDownloadButtons(ArrayList<ImageView> alDownloadButtons) {
		this.alDownloadButtons = alDownloadButtons;
	}

	public ArrayList<TextView> getAlDownloadPercents() {
		return alDownloadPercents;
	}

	public void setAlDownloadPercents(ArrayList<TextView> alDownloadPercents) {
		this.alDownloadPercents = alDownloadPercents;
	}

	private LayoutInflater inflater = null;
	Context cntxtAdapter;
	Utilities mUtilities;
	private DownloadManager downloadManager;
	private FavouriteListActivity activity;
	 Typeface AlbumFont, SongFont;
	private DatabaseHelper_Favourites databaseHelper;
	private Typeface typeface;

	/**
	 * The context must supply a layout inflater; it is also handed to Utilities and
	 * DatabaseHelper_Favourites. The three view lists start empty.
	 */
	public FavouriteListAdapter(ArrayList<AudioCls> alAudio, Context cn,
			FavouriteListEntity favouriteListEntity, DownloadManager dm,
			FavouriteListActivity activity) {
		this.cntxtAdapter = cn;
		this.alAudio = alAudio;
		this.favouriteListEntity = favouriteListEntity;
		this.alDownloadPercents = new ArrayList<TextView>();
		this.alDownloadButtons = new ArrayList<ImageView>();
		alPlays= new ArrayList<ImageView>();

		inflater = (LayoutInflater) cntxtAdapter
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		downloadManager = dm;

		mUtilities = new Utilities(cn);
		this.activity = activity;
		databaseHelper= new DatabaseHelper_Favourites(cn);

	}

	public void setTypeface(Typeface typeface) {

		this.typeface = typeface;
	}

	/**
	 * A null track list counts as zero rows rather than throwing.
	 */
	public int getCount() {

		if (alAudio != null) {
			return alAudio.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {

		return alAudio.get(position);
	}

	public long getItemId(int position) {

		// Row IDs are the tracks' own IDs from getiId, not their positions.
		return alAudio.get(position).getiId();
	}

	public int getItemViewType(int position) {

		return 0;
	}

	public int getViewTypeCount() {

		return 1;
	}

	public boolean hasStableIds() {

		return false;
	}

	public boolean isEmpty() {

		return false;
	}

	public boolean areAllItemsEnabled() {

		return true;
	}

	public boolean isEnabled(int position) {

		return true;
	}

	public class ViewHolder {
		final FavouriteListAdapter adapter;

		public ViewHolder(FavouriteListAdapter adapter) {
			this.adapter = adapter;
		}

		public TextView txtvwTitle;
		public TextView txtvwArtist;

		public ImageView imgvwFavouriteIcon;
		public ImageView imgvwListPlay;
		public int iPosition;
	}
	
	/**
	 * A null convertView means a fresh row, so the views are looked up once; a recycled row brings
	 * its ViewHolder back through getTag. Any exception while binding is printed and the row is
	 * still returned, possibly still showing the data of its previous position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		
			holder = new ViewHolder(this);

				convertView = inflater.inflate(
						favouriteListEntity.res_layout_favourite_list_item,
						parent, false);

				holder.txtvwTitle = (TextView) convertView
						.findViewById(favouriteListEntity.res_id_txttitle);
				holder.txtvwArtist = (TextView) convertView
						.findViewById(favouriteListEntity.res_id_txtartist);

				holder.imgvwListPlay = (ImageView) convertView
						.findViewById(favouriteListEntity.res_id_imgvw_listplaypause);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			SetControlsAsPerSongStatus(holder, position, convertView);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * The title color is reset to normal before the highlight check, so a recycled row that was
	 * highlighted does not keep the highlight.
	 */
	private void SetControlsAsPerSongStatus(final ViewHolder holder,
			final int position, View convertView) {

		String strSLink = alAudio.get(position).getStrSLink();
		String strTitle = alAudio.get(position).getStrTitle();
		Status status = downloadManager.getStatus(strSLink);
		
		int iAudioId = alAudio.get(position).getiId();

		// Without a typeface set, rows keep the font from the layout.
		if (typeface != null) {
			holder.txtvwTitle.setTypeface(typeface);
			holder.txtvwArtist.setTypeface(typeface);
		}
			
		holder.txtvwTitle.setText(alAudio.get(position).getStrTitle());
		holder.txtvwArtist.setText(alAudio.get(position).getStrArtist());
		holder.txtvwTitle.setTextColor(favouriteListEntity.res_color_item_normal);

		// Adds the row's play view only while alPlays holds fewer entries than there are tracks;
		// with 10 tracks, the first 10 bindings add a view and later ones add none.
		if(alPlays.size()<alAudio.size()){
			alPlays.add(holder.imgvwListPlay);
		}
		// Only a COMPLETE download shows the play icon; INVISIBLE keeps the icon's space, so rows
		// stay aligned either way.
		boolean isDownloaded = status == Status.COMPLETE;
		
		if (isDownloaded){
			holder.imgvwListPlay.setVisibility(View.VISIBLE);
		}
		else{
			holder.imgvwListPlay.setVisibility(View.INVISIBLE);
		}

		if (BaseActivity.mediaPlayer != null) {
			if (BaseActivity.mediaPlayer.isPlaying()) {
				// A highlight needs a playing player, BaseActivity.iPosition equal to this row,
				// FAVOURITE_LIST_ID equal to 1 and the playing title equal to this track's title
				// ignoring case. For example, with row 3 playing and its title matching, row 3 is
				// highlighted and every other row is set back to normal.
				if (BaseActivity.iPosition == (position)) {

						if(FavouriteListActivity.FAVOURITE_LIST_ID == 1 && BaseActivity.strTitle.equalsIgnoreCase(strTitle))
						{
							holder.txtvwTitle
							.setTextColor(favouriteListEntity.res_color_item_highlight);
						}
				} else {
					holder.txtvwTitle
							.setTextColor(favouriteListEntity.res_color_item_normal);
				}

			} else {
				boolean bSongPaused = BaseActivity.bSongPaused;
			}
		}

	}
	
	
	public ArrayList<ImageView> alPlays;
	
	public ArrayList<ImageView> getAlPlays() {
		return alPlays;
	}

	public void setAlPlays(ArrayList<ImageView> alPlays) {
		this.alPlays = alPlays;
	}
}
