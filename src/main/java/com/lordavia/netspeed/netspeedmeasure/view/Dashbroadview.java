/*
 * Draws a speed gauge whose state is two fields. One is the value, set at once or stepped by a
 * one-second animator. The other is the network type, pushed from another thread. Each setter
 * stores its field and asks for a redraw, and onDraw rebuilds the geometry from the current view
 * size on every frame, so the gauge scales with its layout. Only one animator runs at a time,
 * because both value setters cancel the previous one first.
 */
package com.lordavia.netspeed.netspeedmeasure.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速刻度盘: an arc from 0 to MAX_VALUE KB/s, the current value in its middle and the network
 * type below it.
 */
public class Dashbroadview extends View {
    /**
     * The arc starts at 150 degrees, measured clockwise from three o'clock, and sweeps 240. It
     * ends at 390, which is 30 degrees, leaving a 120-degree gap at the bottom.
     */
    private static final int MAX_VALUE = 2048;
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Not clamped: a value above MAX_VALUE is printed as it is, while the arc just fills
     * completely.
     */
    private int creditValue;
    // Written by the network watcher thread, read when drawing.
    private volatile String network_type = "";
    private ValueAnimator animator;

    public Dashbroadview(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 立即显示数值
     */
    public void setCreditValue(int value) {
        // Without this cancel, a running animation would keep writing its own values over the one
        // set here.
        if (animator != null) {
            animator.cancel();
        }
        creditValue = value;
        invalidate();
    }

    /**
     * 指针动画到数值
     */
    public void setCreditValueWithAnim(int value) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the value on screen. A new target given mid-animation carries on from where
        // the pointer is instead of jumping.
        animator = ValueAnimator.ofInt(creditValue, value);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                creditValue = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Safe from any thread; redraws only when the type changes.
     */
    public void setNetwork_type(String type) {
        // Null is ignored. postInvalidate queues the redraw on the UI thread, which invalidate
        // could not do from the watcher thread.
        if (type != null && !type.equals(network_type)) {
            network_type = type;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a 24th of the width, and the radius leaves one stroke width inside the
        // shorter side, so the round-capped arc is not clipped. A 480 by 480 view gives stroke 20,
        // radius 220 and an oval from 20 to 460.
        float stroke = getWidth() / 24f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFF37474F);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(0xFF29B6F6);
        // The filled sweep is proportional to the clamped value, in float arithmetic. For example,
        // 1024 KB/s gives 240 * 1024 / 2048 = 120 degrees, and 3000 stops at the full 240.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * Math.min(creditValue, MAX_VALUE) / MAX_VALUE, false, arcPaint);
        // Text sizes follow the radius. With radius 220 the value is drawn at about 73 px, and the
        // unit and network type at about 31 px, a quarter and a half radius below the centre.
        textPaint.setTextSize(radius / 3);
        canvas.drawText(String.valueOf(creditValue), cx, cy, textPaint);
        textPaint.setTextSize(radius / 7);
        canvas.drawText("KB/s", cx, cy + radius / 4, textPaint);
        canvas.drawText(network_type, cx, cy + radius / 2, textPaint);
    }
}
