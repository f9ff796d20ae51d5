/*
 * Draws a ring-shaped percent gauge. setProgress clamps the value and asks for a redraw. onDraw
 * then rebuilds the stroke width, radius and text size from the view's current size, reusing the
 * same paints and rectangle on every pass.
 */
package com.brabelor.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress view: a grey rim, a blue arc clockwise from the top for the progress and the
 * percent in the middle.
 */
public class ProgressWheel extends View {

	int progress;
	Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(0xAA888888);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(0xFF33B5E5);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
	}

	/**
	 * Progress in percent, kept within 0-100.
	 */
	public void setProgress(int progress) {
		// Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		// Half a stroke is kept inside each edge. A 200x100 view gives size 100, stroke 10 and
		// radius 45.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = (size - stroke) / 2;
		rimPaint.setStrokeWidth(stroke);
		barPaint.setStrokeWidth(stroke);
		textPaint.setTextSize(size / 4);
		bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawOval(bounds, rimPaint);
		// Each percent is 3.6 degrees, so 50 sweeps 180 degrees from the top (-90).
		canvas.drawArc(bounds, -90, progress * 3.6f, false, barPaint);
		// Moving down by half of ascent plus descent centres the digits on cy.
		canvas.drawText(progress + "%", cx,
				cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
