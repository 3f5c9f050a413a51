/*
 * A custom gauge. It draws a light grey 270 degree track starting at 135 degrees, which is lower
 * left because canvas angles run clockwise from three o'clock. Over it go a green arc covering
 * completeDegree degrees and a red needle at the arc's end. setCompleteDegree stores the value and
 * invalidates, and onDraw recomputes all geometry from the current size on every draw.
 */
package com.galtador.freevpn.freeproxy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed dial: a 270 degree scale whose arc and needle follow the degree set. Values past the
 * scale stop at its end.
 */
public class ClockView extends View {
    public static final float START_ANGLE = 135f;
    public static final float SWEEP = 270f;
    public float completeDegree;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCompleteDegree(float degree) {
        this.completeDegree = degree;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke and radius follow the shorter side so the ring fits with half a stroke to
        // spare. For example, a 240 by 200 view gives stroke 16.7 and radius 83.3, so the outer
        // edge sits at 91.7, inside the half-height of 100.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, paint);
        // NaN and negative values draw no arc.
        float sweep = completeDegree > 0 ? Math.min(completeDegree, SWEEP) : 0;
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawArc(bounds, START_ANGLE, sweep, false, paint);
        // The needle points at the end of the green arc and is 0.8 of the radius long. For
        // example, completeDegree 135 gives 270 degrees, where cos is 0 and sin is -1, so the
        // needle points straight up.
        double angle = Math.toRadians(START_ANGLE + sweep);
        paint.setStrokeWidth(stroke / 3);
        paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        canvas.drawLine(cx, cy, cx + (float) (radius * 0.8 * Math.cos(angle)), cy + (float) (radius * 0.8 * Math.sin(angle)), paint);
    }
}
