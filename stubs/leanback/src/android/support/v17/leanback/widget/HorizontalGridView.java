/*
 * Stand-in for the Leanback support library's HorizontalGridView (leanback-v17 is not served by
 * the registries here): only the members this app calls. A single-row horizontal RecyclerView
 * whose selected child follows focus and taps, is reported to the OnChildSelectedListener, and
 * is scrolled to the window alignment offset.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalGridView extends RecyclerView {

    private OnChildSelectedListener onChildSelectedListener;
    private int selectedPosition = NO_POSITION;
    private int windowAlignment;
    private float windowAlignmentOffsetPercent = 50f;
    private final GestureDetector tapDetector;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    selectChild(child);
                }
                return false;
            }
        });
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        onChildSelectedListener = listener;
    }

    /**
     * Which row edges override the offset (1 the start, 2 the end, 3 both). A RecyclerView never
     * scrolls past its ends, so this grid keeps both edges whatever is set.
     */
    public void setWindowAlignment(int windowAlignment) {
        this.windowAlignment = windowAlignment;
    }

    /** Where the selected child's start is held, in percent of the grid's width. */
    public void setWindowAlignmentOffsetPercent(float offsetPercent) {
        windowAlignmentOffsetPercent = offsetPercent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        selectChild(child);
    }

    private void selectChild(View child) {
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            dispatchSelection(child);
        }
    }

    private void dispatchSelection(View child) {
        int target = (int) (getWidth() * windowAlignmentOffsetPercent / 100f);
        // The child's left edge is moved to the offset; Leanback by default aligns the middle of
        // the child there.
        smoothScrollBy(child.getLeft() - target, 0);
        if (onChildSelectedListener != null) {
            onChildSelectedListener.onChildSelected(this, child, selectedPosition,
                    getChildItemId(child));
        }
    }
}
