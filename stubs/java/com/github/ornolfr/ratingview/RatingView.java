/*
 * Stand-in for the rating widget (not served by any registry): a View that shows the rating as
 * five squares, the first ones filled.
 */
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RatingView extends View {

    private static final int STARS = 5;

    private final Paint mPaint = new Paint();

    private float mRating;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            mPaint.setColor(i < Math.round(mRating) ? Color.rgb(255, 179, 0) : Color.LTGRAY);
            canvas.drawRect(i * size + 2, 2, (i + 1) * size - 2, size - 2, mPaint);
        }
    }
}
