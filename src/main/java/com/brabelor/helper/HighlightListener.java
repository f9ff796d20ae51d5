/*
 * Callbacks to clear row highlights or highlight a clicked row by position.
 */
package com.brabelor.helper;

public interface HighlightListener {
	public void removeHighlightOnListItems();

	public void highlightOnListItemClicked(int iPosition);
}
