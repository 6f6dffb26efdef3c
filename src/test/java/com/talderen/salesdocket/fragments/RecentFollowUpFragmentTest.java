/*
 * Checks that lead 1's follow-up history shows a row with a visible play button, and that tapping
 * it starts MediaPlayerActivity. The started activity must get the recording's URL as filePath and
 * the lead's number as title. The Store is reset first so earlier writes do not change the seeded
 * history.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.MediaPlayerActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The follow-up history (RecentFollowUpFragment): /lead/{id}/leadhistory with its call recording, played in MediaPlayerActivity. */
@RunWith(SalesDocketTestRunner.class)
public class RecentFollowUpFragmentTest {

    @Test
    public void historyShowsTheCallRecordingAndPlaysIt() throws Exception {
        // Resets the shared Store before signing in, so the history rows come from the seed alone.
        Store.get().reset();
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        RecentFollowUpFragment screen = AppSession.open(main, RecentFollowUpFragment.newInstance("1", ""));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.callFollowupRecycleView);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found view back to the test.
        View[] play = new View[1];
        AppSession.waitFor("the history row with its recording", () -> {
            // The list is measured and laid out at 480x2000 inside the condition, so each check
            // lays out whatever rows have arrived since the last one; without a layout the
            // RecyclerView has no children to inspect.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.playImageView);
                // Keeps the last visible play view seen; a row whose play view is not visible
                // leaves an earlier find in place rather than clearing it.
                play[0] = v.getVisibility() == View.VISIBLE ? v : play[0];
            }
            return play[0] != null;
        });
        play[0].performClick();

        // The play button's click should start an activity, whose Intent is read here from main.
        Intent player = AppSession.nextStarted(main);
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://www.backend.example/recordings/lead1-call1.mp3", player.getStringExtra("filePath"));
        assertEquals("9811100001", player.getStringExtra("title"));
    }
}
