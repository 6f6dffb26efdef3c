/*
 * Stand-in for the Leanback support library's OnChildSelectedListener (leanback-v17 is not served
 * by the registries here): only the members this app calls.
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildSelectedListener {

    /**
     * Called when the child at adapter position {@code position} becomes the selected one;
     * {@code view} is null when that child is not laid out.
     */
    void onChildSelected(ViewGroup parent, View view, int position, long id);
}
