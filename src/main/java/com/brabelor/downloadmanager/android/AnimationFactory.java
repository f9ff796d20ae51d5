package com.brabelor.downloadmanager.android;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations for the download rows; callers set the duration.
 */
public class AnimationFactory {

	/**
	 * Slides a view from one parent height below up to its place.
	 */
	public static Animation inFromBottom() {
		// Only y moves, from 1.0 parent heights down to 0. No duration is set, so without one the
		// slide is instant.
		return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}
}
