/*
 * Draws a TextView's text turned a quarter turn counter-clockwise. The parent sees a box whose
 * width is the text's height, because the size is measured with the two specs swapped and the
 * result is swapped back; onDraw then turns the canvas to match.
 */
package com.talderen.salesdocket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView turned by 90 degrees, so its text reads from bottom to top (the legends beside the
 * dashboard tile rows). Width and height are measured swapped.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec goes in as the width, so the text wraps to the room the view has
        // vertically.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swap the result back. For example, text measured 120 wide and 20 high gives a view 20
        // wide and 120 high.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // Move to the bottom-left corner and turn -90 degrees, so the text's x axis runs up the
        // view: a text point (x, y) lands at (y, height - x).
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        // The padding is applied in the turned space, so the text's left padding lies along the
        // bottom of the view.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // The layout is null until the view has been measured, so nothing is drawn before that.
        if (getLayout() != null) {
            getLayout().draw(canvas);
        }
        canvas.restore();
    }
}
