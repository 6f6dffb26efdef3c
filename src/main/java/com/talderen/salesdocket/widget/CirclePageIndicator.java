/*
 * Registers itself as the pager's page change listener, keeps mCurrentPage in step from those
 * callbacks and forwards each callback to mListener afterwards. Its measured size comes from the
 * adapter's page count, so no circles show and the width stays minimal until a pager with an
 * adapter is attached.
 */
package com.talderen.salesdocket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One circle per page of the ViewPager, in a centred row; the circle of the current page is
 * filled dark, the others light. Page changes are passed on to the listener set with
 * {@link #setOnPageChangeListener(ViewPager.OnPageChangeListener)}.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    /**
     * Null until setViewPager; the page count reads as zero while it is null.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled circle. It is not checked against the count, so an index past the end
     * fills no circle.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The radius is 4 dp in pixels, and the gap is one diameter: on a density 2 screen the
        // radius is 8 px and the gap 16 px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mGap = mRadius * 2;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(Color.parseColor("#CCCCCC"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.parseColor("#555555"));
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter counts as zero pages, so measuring and drawing still work before
        // the adapter is set.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // With 3 pages, radius 8, gap 16 and no padding this is 48 + 32 + 1 = 81 px wide and 17 px
        // high; resolveSize keeps it unless the parent's spec limits or fixes it.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // This centres the row in the content area: width 121 with an 80 px row gives left = 20.5.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Centres step one diameter plus the gap: left + 8, left + 40 and left + 72 for radius
            // 8 and gap 16.
            float centerX = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(centerX, centerY, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // The same pager again returns early, so this view is not added as its listener twice.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            // Detaching from the old pager stops its page changes from moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        // The new pager may have a different page count, so the width must be measured again.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        // Attaching reads the pager's current item first; the initial position then overrides it.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            // When the page changes, the pager reports back through onPageSelected. Setting
            // mCurrentPage here as well updates the circle when no pager is attached.
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // Call this after the adapter's count changes so the row is measured for the new number of
        // circles.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one forwarded listener is kept: a new one replaces the old, and null stops
        // forwarding.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are only passed on, so the filled circle jumps on selection rather than
        // sliding.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator's own state is updated before the callback is forwarded.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
