package com.talderen.salesdocket.fragments;


import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;



import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: the prospect sheet shows the lead and its tiles open the registration steps. */
@RunWith(SalesDocketTestRunner.class)
public class ProspectSheetFragmentTest {

    /** Taps the item at this adapter position as a finger would (down + up). */
    static void tap(RecyclerView list, int position) {
        layout(list);
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static ProspectSheetFragment openSheet(MainActivity main, String leadId) throws Exception {
        ProspectSheetFragment sheet = AppSession.open(main, ProspectSheetFragment.newInstance(leadId, ""));
        TextView name = (TextView) sheet.getView().findViewById(R.id.leadFullNameTextView);
        AppSession.waitFor("the lead's name", () -> "Mr Vikram Shah".equals(name.getText().toString()));
        return sheet;
    }

    @Test
    public void prospectSheetShowsLeadAndOpensItsStep() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ProspectSheetFragment sheet = openSheet(main, "1");
        tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 0);
        AppSession.waitFor("step 1", () -> AppSession.current(main) instanceof Step1LeadRegistrationFragment);
    }
}
