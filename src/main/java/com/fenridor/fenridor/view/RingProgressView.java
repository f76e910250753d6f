/*
 * Draws a circular progress ring: a background circle in the unprogress color and, while in
 * progress, an arc in the progress color laid over it. setSweepAngle picks one of three statuses
 * from the angle and stores both for onDraw. onMeasure fixes size and radius from the measured
 * width. setSweepAngle and setStatus both request a redraw.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.fenridor.R;

public class RingProgressView extends View {
	private int size;
	private int radius;
	private Paint paint;
	private int ringWidth;
	private boolean inverted;
	// status
	private int status = STATUS_EMPTY;
	private float sweepAngle;

	public final static int STATUS_EMPTY = 1;
	public final static int STATUS_PROGRESS = 2;
	public final static int STATUS_FULL = 3;
	public final static int FULL_ANGLE = 360;

	public RingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringWidth = context.getResources().getDimensionPixelSize(
				R.dimen.default_ring_stroke_width);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(
				R.color.pdring_unprogress));
		paint.setStrokeWidth(ringWidth);
		sweepAngle = 0;
		status = STATUS_EMPTY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = getMeasuredWidth();
		if (measureWidth > 0) {
			this.size = measureWidth;
			// The stroke is centred on the path, so halving the remaining width keeps it inside
			// the view. A width of 100 and a ring of 10 give radius 45, with the stroke reaching
			// from 40 to 50 px out from the centre. A zero width keeps the previous values.
			radius = (size - ringWidth) / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int center = this.size / 2;
		RectF rectF;
		switch (status) {
		case STATUS_EMPTY:
			paint.setColor(getResources().getColor(R.color.pdring_unprogress));
			canvas.drawCircle(center, center, radius, paint);
			break;

		case STATUS_PROGRESS:
			paint.setColor(getResources().getColor(R.color.pdring_unprogress));
			canvas.drawCircle(center, center, radius, paint);
			float startAngle = -90;

			// Inverted moves the start back by the sweep so the arc ends at 12 o'clock instead of
			// starting there. A sweep of 90 gives a start of -180, drawing from 9 o'clock
			// clockwise to the top.
			if (inverted) {
				startAngle = startAngle - sweepAngle;
			}
			paint.setColor(getResources().getColor(R.color.pdring_progress));
			// Inset by half the stroke so the arc lines up with the circle drawn at radius; with a
			// ring of 10 the oval sits 5 px in from each edge.
			rectF = new RectF(ringWidth / 2, ringWidth / 2, getWidth()
					- ringWidth / 2, getHeight() - ringWidth / 2);
			canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
			break;

		case STATUS_FULL:
			paint.setColor(getResources().getColor(R.color.pdring_progress));
			canvas.drawCircle(center, center, radius, paint);
			break;
		}
	}

	public void setSweepAngle(float sweepAngle) {
        // Truncating to int picks the status, so 0.9 counts as empty and 359.9 as progress. Only
        // values from 360 up to just below 361 give full.
        int angle = (int) sweepAngle;
		if ( angle == 0) {
			status = STATUS_EMPTY;
		} else if ( angle == FULL_ANGLE) {
			status = STATUS_FULL;
		} else {
			status = STATUS_PROGRESS;
		}
		this.sweepAngle = sweepAngle;

		invalidate();
	}

	/**
	 * Leaves sweepAngle unchanged, so STATUS_PROGRESS redraws with the last angle given.
	 */
	public void setStatus(int status) {
		this.status = status;
		invalidate();
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Radius is recomputed only on the next onMeasure, and no redraw is requested here.
	 */
	public void set_ring_width(int width) {
		this.ringWidth = width;
		paint.setStrokeWidth(this.ringWidth);
	}

	/**
	 * Takes effect on the next onDraw; no redraw is requested.
	 */
	public void set_is_inverted(boolean isInvert) {
		this.inverted = isInvert;
	}
}
