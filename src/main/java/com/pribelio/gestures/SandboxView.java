package com.pribelio.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap that one finger drags and two fingers pinch to zoom.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	final Matrix matrix = new Matrix();
	private float lastX, lastY, lastSpan;
	private int lastCount;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		// Wrapped content takes the size of the image.
		setMinimumWidth(bitmap.getWidth());
		setMinimumHeight(bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The focus is the first finger, or the middle of the first two; span is their distance.
		int count = event.getPointerCount();
		float x = event.getX(0), y = event.getY(0), span = 0;
		if (count > 1) {
			x = (x + event.getX(1)) / 2;
			y = (y + event.getY(1)) / 2;
			span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
		}
		// A finger put down or lifted moves the focus without moving the image.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
			matrix.postTranslate(x - lastX, y - lastY);
			if (span > 0 && lastSpan > 0) {
				matrix.postScale(span / lastSpan, span / lastSpan, x, y);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		lastCount = count;
		return true;
	}
}
