/*
 * Linear layout that reads the maximum bitmap size from a hardware-accelerated canvas and stores
 * it in TextureLimits. The constructors turn drawing on only so that onDraw runs at all, and
 * onDraw turns it off again.
 */
package com.fennetro.OBDllEN;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setWillNotDraw(false);
    }

    // Records the hardware canvas's bitmap size limits on the first draw only
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        // On a software canvas nothing is recorded, but drawing is still switched off, so later
        // draws never record the limits.
        setWillNotDraw(true);
    }
}
