package com.brabelor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view, zooms it with a pinch up to the max zoom and pans
 * it with one finger while zoomed, never leaving a gap at an edge the image can cover.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();
	float zoom = 1f;
	float maxZoom = 3f;
	PointF last = new PointF();
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps the step so zoom stays within 1..maxZoom. At zoom 2.5 with max 3,
						// a pinch factor of 1.5 becomes 1.2, giving exactly 3.
						float factor = Math.max(1f / zoom,
								Math.min(detector.getScaleFactor(), maxZoom / zoom));
						zoom *= factor;
						matrix.postScale(factor, factor, detector.getFocusX(),
								detector.getFocusY());
						keepInView();
						return true;
					}
				});
	}

	/**
	 * Largest zoom, as a multiple of the fitted size.
	 */
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event before the pan logic, so isInProgress is current when
		// ACTION_MOVE is checked.
		scaleDetector.onTouchEvent(event);
		// A pager around the view may swipe only while the image is unzoomed and one finger is down.
		getParent().requestDisallowInterceptTouchEvent(
				zoom > 1f || event.getPointerCount() > 1);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, panning continues from a finger that stays down, so the image
			// does not jump by the gap between the two fingers.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				keepInView();
			}
			last.set(event.getX(), event.getY());
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Scales the image to fit the view and centres it, back at zoom 1.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		// There is nothing to fit before layout or without a sized drawable; onSizeChanged and
		// setImageBitmap call this again later.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0)
			return;
		// The smaller ratio fits the whole image. A 540x480 image in a 1080x1920 view gives min(2,
		// 4) = 2.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		zoom = 1f;
		keepInView();
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, else closes any gap at an
	 * edge, then applies the matrix.
	 */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The image's bounds in view pixels under the current matrix.
		matrix.mapRect(r);
		matrix.postTranslate(offset(r.left, r.right, getWidth()),
				offset(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float offset(float start, float end, int size) {
		// An image that fits is centred. Start 10, end 110 in a size of 200 gives (200 - 110 - 10)
		// / 2 = 40, moving it to 50..150.
		if (end - start <= size)
			return (size - end - start) / 2;
		// A gap before the start is closed by shifting back; a gap after the end is closed by
		// shifting forward.
		if (start > 0)
			return -start;
		return end < size ? size - end : 0;
	}
}
