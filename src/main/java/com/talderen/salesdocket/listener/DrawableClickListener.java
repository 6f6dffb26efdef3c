package com.talderen.salesdocket.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that turns a tap on one of a TextView's compound drawables into
 * {@link #onDrawableClick()}. A touch anywhere else is left to the view, so its own click
 * listener still runs.
 */
public abstract class DrawableClickListener implements View.OnTouchListener {

    /**
     * Index into getCompoundDrawables(), which returns the left, top, right and bottom drawables
     * in that order.
     */
    private static final int DRAWABLE_INDEX_RIGHT = 2;
    /**
     * Extra pixels around the drawable that still count as a hit, so a fingertip just beside the
     * icon is accepted.
     */
    private static final int FUZZ = 10;

    private final TextView view;
    private final int drawableIndex;

    protected DrawableClickListener(TextView view, int drawableIndex) {
        this.view = view;
        this.drawableIndex = drawableIndex;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // The down and move events of a drawable tap are consumed too, so the view does not
            // start its own click for them.
            return isOnDrawable(event);
        }
        if (isOnDrawable(event)) {
            // The up event is consumed only if onDrawableClick returns true. A release away from
            // the drawable returns false, so the view handles it.
            return onDrawableClick();
        }
        return false;
    }

    private boolean isOnDrawable(MotionEvent event) {
        // drawableIndex must be 0 to 3, or this throws ArrayIndexOutOfBoundsException. An empty
        // slot is null, which counts as no hit.
        Drawable drawable = view.getCompoundDrawables()[drawableIndex];
        if (drawable == null) {
            return false;
        }
        Rect bounds = drawable.getBounds();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (drawableIndex == DRAWABLE_INDEX_RIGHT) {
            // The hit area starts FUZZ pixels left of the icon, measured in from the right
            // padding. With width 400, paddingRight 16 and a 48-pixel icon, x from 326 to 400
            // counts.
            int left = view.getWidth() - view.getPaddingRight() - bounds.width() - FUZZ;
            // Any y within the view's height counts, so the whole right strip is tappable, not
            // just the icon's rows.
            return x >= left && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
        }
        return false;
    }

    /**
     * Runs when the drawable is tapped; true consumes the touch.
     */
    public abstract boolean onDrawableClick();

    /**
     * Reacts to taps on the drawable at the right end of the view (drawableRight / drawableEnd).
     */
    public static abstract class RightDrawableClickListener extends DrawableClickListener {

        public RightDrawableClickListener(TextView view) {
            super(view, DRAWABLE_INDEX_RIGHT);
        }
    }
}
