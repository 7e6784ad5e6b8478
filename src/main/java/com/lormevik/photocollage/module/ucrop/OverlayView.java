/*
 * Turns a width-over-height ratio into a crop rectangle in view pixels, passes it to a listener
 * and paints around it. The rectangle is worked out in setupCropBounds, reached from
 * setTargetAspectRatio once the view has a width and from onLayout when its bounds change, so a
 * ratio set before the first layout takes effect at that layout. The listener is handed this
 * view's own RectF, which later layouts overwrite in place.
 */
package com.lormevik.photocollage.module.ucrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lormevik.photocollage.module.ucrop.callback.OverlayViewChangeListener;

/**
 * Dims the view outside the crop rectangle and frames it. The rectangle is the largest one of the
 * target ratio (given by the crop image view) that fits inside the padding, centred.
 */
public class OverlayView extends View {

    /**
     * Stays all zero until a layout with a positive ratio, so onDraw until then dims the whole
     * view.
     */
    private final RectF cropViewRect = new RectF();
    private float targetAspectRatio;
    private OverlayViewChangeListener overlayViewChangeListener;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dimPaint.setColor(0x8C000000);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setColor(Color.WHITE);
        // Two density-independent pixels, turned into screen pixels.
        this.framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.overlayViewChangeListener = listener;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Before layout the sizes are zero; onLayout then does the work.
        if (getWidth() > 0) {
            setupCropBounds();
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of size or position lays the rectangle out again.
        if (changed) {
            setupCropBounds();
        }
    }

    private void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is laid out before the view has its size and the image view has given a ratio
        if (width <= 0 || height <= 0 || this.targetAspectRatio <= 0) {
            return;
        }
        float ratio = this.targetAspectRatio;
        float cropWidth = width;
        // Tries the full width first. For example, 1000 by 800 with ratio 1.5 gives 1000 by 667,
        // which fits; ratio 1 gives 1000 high, too tall, so it becomes 800 by 800 with 100 on each
        // side.
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float left = getPaddingLeft() + (width - cropWidth) / 2;
        float top = getPaddingTop() + (height - cropHeight) / 2;
        this.cropViewRect.set(left, top, left + cropWidth, top + cropHeight);
        if (this.overlayViewChangeListener != null) {
            this.overlayViewChangeListener.onCropRectUpdated(this.cropViewRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top and bottom bands span the full width, while the side bands only fill between them,
        // so no corner is dimmed twice and drawn darker.
        canvas.drawRect(0, 0, getWidth(), this.cropViewRect.top, this.dimPaint);
        canvas.drawRect(0, this.cropViewRect.bottom, getWidth(), getHeight(), this.dimPaint);
        canvas.drawRect(0, this.cropViewRect.top, this.cropViewRect.left, this.cropViewRect.bottom, this.dimPaint);
        canvas.drawRect(this.cropViewRect.right, this.cropViewRect.top, getWidth(), this.cropViewRect.bottom, this.dimPaint);
        // The stroke is centred on the edge, half of it inside the rectangle.
        canvas.drawRect(this.cropViewRect, this.framePaint);
    }
}
