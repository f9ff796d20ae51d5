/*
 * Stars two songs in the favourites database and configures FavouriteListActivity with the song
 * list's own layouts and ids. It then checks that the screen lists, plays and highlights the
 * starred songs. The test also checks that the screen reads its list again when it comes back, and
 * that the song list still highlights songs after back is pressed.
 */
package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.entity.FavouriteListEntity;
import com.brabelor.helper.DatabaseHelper_Favourites;
import com.brabelor.template.AudioCls;
import com.solmevex.maiyamaharani.AppTestBase;
import com.solmevex.maiyamaharani.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AppStart;

public class FavouritesTest extends AppTestBase {

	/**
	 * Returns the text colour of the title in a laid-out row, which tells the highlighted row
	 * apart from normal ones. The position must be a child that is currently laid out.
	 */
	static int titleColour(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor();
	}

	/** A caller that configures the favourites screen, here with the song list's layouts as its own. */
	@Test
	public void starredSongsShowInTheFavouritesScreenAndPlayFromIt() throws Exception {
		SongListAct songList = AppStart.launch();
		// The song list's highlight colour is set to red, so the last check can tell highlighted
		// from normal there too.
		SongListAct.songListEntity.res_color_item_highlight = Color.RED;
		ListView songs = (ListView) songList.findViewById(R.id.lstvwSongs);
		DatabaseHelper_Favourites starred = new DatabaseHelper_Favourites(songList);
		starred.addSong((AudioCls) songs.getItemAtPosition(1));
		starred.addSong((AudioCls) songs.getItemAtPosition(3));
		FavouriteListEntity entity = new FavouriteListEntity();
		entity.res_layout_favourite_list_screen = R.layout.songs_screen;
		entity.res_id_favourite_listview = R.id.lstvwSongs;
		entity.res_layout_favourite_list_item = R.layout.song_list_item;
		entity.res_id_txttitle = R.id.xtxtvwSongTitle;
		entity.res_id_txtartist = R.id.xtxtvwSongArtist;
		entity.res_id_imgvw_listplaypause = R.id.ximgvwListPlayPause;
		entity.res_drawable_list_play = R.drawable.list_play;
		entity.res_drawable_list_pause = R.drawable.list_pause;
		entity.res_color_item_normal = Color.BLACK;
		entity.res_color_item_highlight = Color.RED;
		entity.headerText = "Favourites";
		// initFavouriteListAct hands the configuration over before the screen is built, and the
		// screen takes its layout and view ids from it.
		FavouriteListActivity.initFavouriteListAct(entity);

		ActivityController<FavouriteListActivity> controller = Robolectric.buildActivity(FavouriteListActivity.class).setup();
		FavouriteListActivity favourites = controller.get();
		ListView list = (ListView) favourites.findViewById(R.id.lstvwSongs);
		assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.xtxtvwHeaderTitle)).getText().toString());
		assertEquals(2, list.getCount());
		// Row 1 is the fourth song of the song list, starred second, and it keeps its thumbnail
		// link.
		assertEquals("http://127.0.0.1:18089/thumbs/jai_maa_four.png", ((AudioCls) list.getItemAtPosition(1)).getStrTlink());
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppStart.idle(100);
		assertEquals("Jai Maa Server Four (online)", BaseActivity.strTitle);
		// Only the playing row takes the highlight colour, and its icon switches to the pause
		// drawable.
		assertEquals(Color.RED, titleColour(list, 1));
		assertEquals(Color.BLACK, titleColour(list, 0));
		ImageView icon = (ImageView) list.getChildAt(1).findViewById(R.id.ximgvwListPlayPause);
		assertEquals(R.drawable.list_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// A third star, added while the screen is stopped, must show once the screen is restarted
		// and resumed.
		starred.addSong((AudioCls) songs.getItemAtPosition(0));
		controller.pause().stop().restart().start().resume();
		assertEquals("the list is read again when the screen comes back", 3, list.getAdapter().getCount());

		favourites.onBackPressed();
		// After back, tapping song 2 in the song list highlights it in that list's red.
		songs.performItemClick(songs.getChildAt(2), 2, 2);
		AppStart.idle(100);
		assertEquals(Color.RED, titleColour(songs, 2));
	}
}
