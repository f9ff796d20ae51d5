package com.brabelor.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabelor.downloadmanager.android.DownloadManager;

/**
 * The download manager's floating indicator: a filled centre circle showing a text (the number of
 * downloads) inside a rim ring with a progress arc. The centre (getRlLayout()) opens the download
 * window when tapped; touches on the ring go to the listeners set on this view (toggle, drag, long
 * press).
 */
public class ProgressIndicator extends RelativeLayout
{
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	private final float density;
	private final float rimWidth;
	private float circleGap;
	private int progress;
	private final RelativeLayout rlLayout;
	private final TextView txtvwDownloadCount;

	public ProgressIndicator(Context context)
	{
		this(context, null);
	}

	public ProgressIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A ViewGroup skips onDraw unless this is cleared, so without it neither the centre nor
		// the ring would be drawn.
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
		// The rim is 6 dp in pixels; at density 2 it is 12 px, used both as the stroke width and
		// in the centre's margin.
		rimWidth = 6 * density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(rimWidth);

		txtvwDownloadCount = new TextView(context);
		txtvwDownloadCount.setGravity(Gravity.CENTER);
		txtvwDownloadCount.setTypeface(Typeface.DEFAULT_BOLD);
		txtvwDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rlLayout = new RelativeLayout(context);
		rlLayout.addView(txtvwDownloadCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rlLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DownloadManager.showDownloadWindow(ProgressIndicator.this);
			}
		});
		// The centre fills the view; setCircleRadius then shrinks it with margins, so that call
		// must come after this addView, which gives rlLayout its LayoutParams.
		addView(rlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setCircleColor(Color.DKGRAY);
		setRimColor(Color.LTGRAY);
		setBarColor(Color.GREEN);
		setCircleRadius(3);
	}

	/**
	 * The centre area, tapped to open the download window.
	 */
	public RelativeLayout getRlLayout()
	{
		return rlLayout;
	}

	public void setText(String text)
	{
		txtvwDownloadCount.setText(text);
	}

	/**
	 * @param progress 0 to 100
	 */
	public void setProgress(int progress)
	{
		// Clamped to 0..100, so 150 draws a full ring and -5 draws none.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/**
	 * Fills the centre; the text turns black on a light centre and white on a dark one.
	 */
	public void setCircleColor(int color)
	{
		circlePaint.setColor(color);
		// Weighted brightness from 0 to 255. Pure green gives 255 * 587 / 1000 = 149, below 150,
		// so its text is white. LTGRAY (204) gives black text.
		int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
		txtvwDownloadCount.setTextColor(brightness > 150 ? Color.BLACK : Color.WHITE);
		invalidate();
	}

	public void setCircleColor(String color)
	{
		setCircleColor(Color.parseColor(color));
	}

	/**
	 * Colours the progress arc.
	 */
	public void setBarColor(int color)
	{
		barPaint.setColor(color);
		invalidate();
	}

	public void setBarColor(String color)
	{
		setBarColor(Color.parseColor(color));
	}

	/**
	 * Colours the full ring under the progress arc.
	 */
	public void setRimColor(int color)
	{
		rimPaint.setColor(color);
		invalidate();
	}

	public void setRimColor(String color)
	{
		setRimColor(Color.parseColor(color));
	}

	/**
	 * Sizes the centre circle: it fills the view but for the ring and a gap of gapDp dp inside it.
	 */
	public void setCircleRadius(int gapDp)
	{
		circleGap = gapDp * density;
		// Truncated to whole pixels. At density 2 with gapDp 3 this is 12 + 6 = 18 px on every
		// side.
		int margin = (int) (rimWidth + circleGap);
		LayoutParams params = (LayoutParams) rlLayout.getLayoutParams();
		params.setMargins(margin, margin, margin, margin);
		rlLayout.setLayoutParams(params);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The ring sits in the centred square whose side is the shorter dimension.
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		// A stroke is centred on its path, so the bounds are inset by half the rim width to keep
		// the whole ring inside the square.
		float half = rimWidth / 2;
		ringBounds.set(left + half, top + half, left + size - half, top + size - half);
		// Matches the margin given to rlLayout. For example, size 100 with rim 12 and gap 6 gives
		// a radius of 32.
		canvas.drawCircle(ringBounds.centerX(), ringBounds.centerY(), size / 2 - rimWidth - circleGap, circlePaint);
		canvas.drawOval(ringBounds, rimPaint);
		// Starts at 12 o'clock (-90 degrees) and sweeps clockwise 3.6 degrees per percent, so 100
		// gives 360.
		canvas.drawArc(ringBounds, -90, progress * 3.6f, false, barPaint);
	}
}
