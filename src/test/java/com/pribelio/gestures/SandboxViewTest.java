/*
 * Checks SandboxView's touch handling by feeding it synthetic MotionEvents and reading its matrix:
 * one finger pans, two fingers scale about their midpoint, and lifting one of two fingers must not
 * move the image.
 */
package com.pribelio.gestures;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {
    private final SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(),
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));

    private void touch(int action, float... xy) {
        // xy holds x,y pairs, one per pointer, and each pointer gets its index as its id.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private float value(int index) {
        float[] values = new float[9];
        view.matrix.getValues(values);
        return values[index];
    }

    @Test
    public void oneFingerPansAndTwoFingersZoomAroundTheirMiddle() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 30, 25);
        assertEquals(20, value(Matrix.MTRANS_X), 0.01);
        assertEquals(15, value(Matrix.MTRANS_Y), 0.01);
        touch(MotionEvent.ACTION_UP, 30, 25);

        view.matrix.reset();
        touch(MotionEvent.ACTION_DOWN, 40, 0);
        // The pointer index in the action's high bits marks the second finger, index 1, as the one
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 0, 60, 0);
        touch(MotionEvent.ACTION_MOVE, 30, 0, 70, 0);
        // The fingers move from 40 and 60 to 30 and 70, so their gap doubles from 20 to 40 around
        // the same middle, 50. Scaling by 2 about x=50 maps x to 2x−50, hence a translation of
        // −50.
        assertEquals(2, value(Matrix.MSCALE_X), 0.01);
        assertEquals(-50, value(Matrix.MTRANS_X), 0.01);

        // Lifting a finger leaves the image where it is.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 0, 70, 0);
        touch(MotionEvent.ACTION_MOVE, 30, 0);
        assertEquals(2, value(Matrix.MSCALE_X), 0.01);
        assertEquals(-50, value(Matrix.MTRANS_X), 0.01);
    }
}
