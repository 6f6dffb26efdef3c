/*
 * Rebuilds one child per chip through the adapter whenever the adapter, layout or list changes,
 * and shows nothing until both an adapter and a list are set. onMeasure and onLayout walk the same
 * children with the same wrap rule, so the rows that are drawn match the size that was reported.
 * The setters can be called in any order, because each one ends in refresh.
 */
package com.talderen.salesdocket.widget.com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a list of chips in rows that wrap to the view's width. The chip views come from the
 * {@link ChipViewAdapter}; a tap on a chip goes to the {@link OnChipClickListener}. The view works
 * on the caller's list itself, so {@link #remove(Chip)} also takes the chip out of that list.
 */
public class ChipView extends ViewGroup {

    private ChipViewAdapter mAdapter;
    private List<Chip> mChipList;
    private OnChipClickListener mOnChipClickListener;
    private int mChipLayoutRes;
    /**
     * The same 4dp gap is used between chips in a row and between rows; at a density of 2.0 it
     * comes to 8 px.
     */
    private final int mChipSpacing;

    public ChipView(Context context) {
        this(context, null);
    }

    public ChipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChipSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setAdapter(ChipViewAdapter adapter) {
        mAdapter = adapter;
        // A layout set before the adapter is carried over to it here.
        if (mChipLayoutRes != 0) {
            mAdapter.setChipLayoutRes(mChipLayoutRes);
        }
        refresh();
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        mChipLayoutRes = chipLayoutRes;
        if (mAdapter != null) {
            mAdapter.setChipLayoutRes(chipLayoutRes);
        }
        refresh();
    }

    public void setChipList(List<Chip> chipList) {
        mChipList = chipList;
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        mOnChipClickListener = listener;
    }

    public void remove(Chip chip) {
        if (mChipList != null) {
            mChipList.remove(chip);
        }
        refresh();
    }

    private void refresh() {
        // Every change rebuilds all chip views from scratch, so no views are reused.
        removeAllViews();
        if (mAdapter == null || mChipList == null) {
            return;
        }
        for (int i = 0; i < mChipList.size(); i++) {
            // The click listener captures the chip as it was when the views were built; after
            // remove, refresh builds new listeners.
            final Chip chip = mChipList.get(i);
            View chipView = mAdapter.getView(this, chip, i);
            chipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChipClickListener != null) {
                        mOnChipClickListener.onChipClick(chip);
                    }
                }
            });
            addView(chipView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing ever wraps, and all chips go on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding into account when it derives the child's
            // spec.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row wraps only if it already holds a chip, so a chip wider than the row gets a row
            // of its own instead of leaving an empty row. For example, with a limit of 300,
            // spacing 8 and chips 100 wide: the line grows to 108, then 216, and the third chip
            // (316) wraps, giving a used width of 208.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth - mChipSpacing);
                totalHeight += lineHeight + mChipSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // lineWidth carries a trailing gap after each chip, which is why the gap is subtracted
            // when a row closes.
            lineWidth += childWidth + mChipSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth - mChipSpacing);
            // The last row adds no gap below itself.
            totalHeight += lineHeight;
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the spec's size for EXACTLY, caps the value at it for AT_MOST, and
        // keeps the value for UNSPECIFIED.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, so the right edge is the width less the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This mirrors the wrap test in onMeasure, with x equal to the left padding plus
            // lineWidth. The rows agree when the laid-out width equals the size the width spec
            // gave.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mChipSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mChipSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
