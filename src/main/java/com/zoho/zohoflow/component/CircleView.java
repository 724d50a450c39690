/*
 * Draws one filled circle centred in the view, in a fixed default colour until setCircleColor
 * changes the paint.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {


    private int radius;
    private Paint paint =null;

    {
        paint = new Paint();
        paint.setColor(Color.parseColor("#CBD0D9"));
    }

    public CircleView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is worked out on the first draw only, as a quarter of the shorter side (100
        // by 60 px gives 60 >> 2 = 15), and is then kept even if the view is resized.
        if (radius == 0) {
            radius = ( (getHeight() > getWidth() ? getWidth() : getHeight()) >> 2);
        }
        canvas.drawCircle((getWidth()>>1), (getHeight() >> 1),radius, paint);
    }

    public void setCircleColor(int colorCode) {
        paint.setColor(colorCode);
    }
}
