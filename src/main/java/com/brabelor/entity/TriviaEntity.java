/*
 * Holds the layout ID and header text for a trivia screen.
 */
package com.brabelor.entity;

public class TriviaEntity {

	// Triva Screen
	public int triviaLayoutID;
	public String headerText;
}
