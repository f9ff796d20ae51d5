package com.brabelor.musiclib;

/**
 * Base of a favourites screen, which this app does not have. FAVOURITE_LIST_ID is 1 while the
 * favourites list is the one playing; the list adapters read it to decide the highlight.
 */
public abstract class FavouriteListActivity extends BaseActivity {

	public static int FAVOURITE_LIST_ID = 0;
}
