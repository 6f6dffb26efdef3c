/*
 * Contract for an indicator bound to a ViewPager, optionally at a start position; it receives page
 * changes as a listener and can pass them on.
 */
package com.talderen.salesdocket.widget;

import android.support.v4.view.ViewPager;

public abstract interface PageIndicator
  extends ViewPager.OnPageChangeListener
{
  public abstract void notifyDataSetChanged();
  
  public abstract void setCurrentItem(int item);
  
  public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
  
  public abstract void setViewPager(ViewPager viewPager);
  
  public abstract void setViewPager(ViewPager viewPager, int initialPosition);
}
