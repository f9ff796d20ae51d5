package com.brabelor.helper;

//Listener Interface
public interface FavHighlightListener {
	/**
	 * highlightFavOnListItemClicked is the callback function used for highlighting font color in the
	 * list when the highlight category is not favourites, including All Songs and Genre
	 * @param iTracksID
	 */
	public void highlightFavOnListItemClicked(int iTracksID);
	
	/**
	 * removeHighlightFavOnListItems is the callback function used for remove highlighting font color in the
	 * list when Favourites is checked
	 */
	public void removeHighlightFavOnListItems();
}
