/*
 * Draws a progress ring. The constructor sets up a track paint and a round-capped arc paint of
 * equal stroke width. setProgress clamps and stores the percentage and asks for a redraw. onDraw
 * paints the full track first and then the arc on top of it.
 */
package com.jaldalix.noxcleaner.isecurity.widget.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaldalix.noxcleaner.isecurity.R;

/** A ring with an arc for its progress, 0 to 100 percent. */
public class CircularProgressIndicator extends View {
    public int progress;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 density-independent pixels converted to pixels. Both paints share this width, so the
        // arc covers the track exactly.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#D8CCF5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0. invalidate() schedules onDraw with
        // the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke on every side, because a stroke is centred on its path.
        // Without this, the ring's outer edge would be clipped at the view bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent. For
        // example, 25 gives 360*25/100 = 90 degrees, a quarter ring. 0 draws no arc.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, arcPaint);
    }
}
