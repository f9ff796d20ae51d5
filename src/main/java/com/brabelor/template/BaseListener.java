/*
 * Click callbacks for play/pause, previous, next and a left image.
 */
package com.brabelor.template;

public interface BaseListener {
    void onPlayPauseClicked();

    void onPreviousClicked();

    void onNextClicked();

    void onLeftImageClicked();
}
