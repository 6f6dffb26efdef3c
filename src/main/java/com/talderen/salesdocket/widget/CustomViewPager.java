/*
 * Shares horizontal drags between the pager and a non-empty HorizontalGridView: from the grid's
 * scroll offset and its last child's extent, canScroll decides whether the grid keeps the drag or
 * the pager turns, sometimes changing page itself; other views use the default test.
 */
package com.talderen.salesdocket.widget;

import android.content.Context;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPager extends ViewPager{
    private List<ViewFocus> lateralTouchViews = new ArrayList<>();


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if(v instanceof HorizontalGridView && ((HorizontalGridView) v).getChildCount() > 0){
            HorizontalGridView verticalGridView = (HorizontalGridView)v;
            int vScrollX = verticalGridView.getScrollX();
            LinearLayout tableLayout = (LinearLayout) verticalGridView.getChildAt(verticalGridView.getChildCount()-1);
            // Last child's width minus the grid's width and scroll offset; at zero or below, the
            // grid counts as scrolled to its right end, e.g. child 1200, grid 1000, scrollX 200
            // gives 0.
            int computedDiff = (tableLayout.getRight() - (verticalGridView.getWidth()+ verticalGridView.getScrollX() + tableLayout.getLeft()));
            // grid is at both edges: swipes page the pager directly
            if (vScrollX == 0 && computedDiff <= 0){

                if( dx>20 && getCurrentItem()>0){
                    setCurrentItem(getCurrentItem()-1,true);
                }else if ( (dx<-20) && ( getCurrentItem()+1 < getChildCount()) ){
                    setCurrentItem(getCurrentItem()+1,true);
                }
                return false;
            } else if (vScrollX == 0 && dx > 20) {
                if(getCurrentItem()>0){
                    setCurrentItem(getCurrentItem()-1,true);
                }
                return false;
            }else if (vScrollX == 0 && dx < -20) {
                // At the left edge a leftward drag still scrolls the grid.
                return true;
            } else if (computedDiff <= 0 && dx > 20) {
                return true;
            } else if (computedDiff <= 0 && dx < -20) {

                if((getCurrentItem()+1 < getChildCount())){
                    setCurrentItem(getCurrentItem()+1,true);
                }
                return false;
            }
        }



        // Drags of 20 pixels or less, mid-scroll grids and other views get the default ViewPager
        // test.
        return super.canScroll(v, checkV, dx, x, y);


    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class ViewFocus{
        int id;
        int itemPosition;

        public ViewFocus(int id, int itemPosition) {
            this.id = id;
            this.itemPosition = itemPosition;
        }
    }
}
