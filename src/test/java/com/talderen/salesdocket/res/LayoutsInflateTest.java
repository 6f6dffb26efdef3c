/*
 * Inflates every layout file in src/main/res/layout with the theme of a set-up AppCompat activity.
 * Each layout is resolved by reflection on R.layout, and every failure is collected instead of
 * stopping at the first, so one run lists all layouts that fail.
 */
package com.talderen.salesdocket.res;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talderen.salesdocket.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.talderen.salesdocket.SalesDocketTestRunner;

/** Every layout of the app inflates with the app's theme (the views and widgets it names exist). */
@RunWith(SalesDocketTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module directory.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // A file x.xml maps to the field R.layout.x, whose int value is the layout id.
            String name = file.replace(".xml", "");
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Requiring more than 100 files keeps an empty or wrong directory from passing with no
        // failures.
        assertTrue(files.length > 100);
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
