/*
 * Signs in as a consultant, opens the accessories picker as the quotation's add-more button would,
 * and waits for the two accessories of the variant's product. A tap on the second row selects it,
 * and the add button closes the picker with a result. That result is fed back to MainActivity by
 * hand, after which the quotation must list the picked accessory.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Accessories picked in AccessoriesSchemeActivity (from the Step4 quotation) come back to the quotation. */
@RunWith(SalesDocketTestRunner.class)
public class AccessoriesFragmentTest {

    @Test
    public void pickedAccessoriesComeBackToTheQuotation() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Intent picker = SchemesFragmentTest.startPicker(main, 1, "Aria VXi", R.id.addMoreButton);
        Activity activity = Robolectric.buildActivity(AccessoriesSchemeActivity.class, picker).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.accessoriesRecycleView);
        // the accessories of the variant's product (Aria)
        AppSession.waitFor("the accessories", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(SchemesFragmentTest.shows(SchemesFragmentTest.row(list, 1), "Body cover"));
        // a tap on the row (the list's item-touch listener turns its switch on)
        View row = SchemesFragmentTest.row(list, 1);
        // The touch lands 2 px inside the row's left edge, at its vertical middle, so the list
        // routes it to that row.
        float x = row.getLeft() + 2;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the up follows 50 ms later, so the pair reads as a
        // short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        activity.findViewById(R.id.addButton).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("accessories", result.getStringExtra("data_of"));

        // Delivers the picker's result to MainActivity as the return of the request started with
        // this picker intent.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
        assertTrue(SchemesFragmentTest.quotationShows(main, "Body cover"));
    }
}
