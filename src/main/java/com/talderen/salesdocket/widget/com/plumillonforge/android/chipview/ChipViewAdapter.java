package com.talderen.salesdocket.widget.com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the view of each chip that a {@link ChipView} shows: the chip layout (set through
 * ChipView.setChipLayoutRes) is inflated and its text view gets the chip's text; subclasses bind
 * the rest of the chip in {@link #onLayout(View, Chip, int)}. Without a layout a plain text view is
 * used.
 */
public abstract class ChipViewAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private int mChipLayoutRes;

    public ChipViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        mChipLayoutRes = chipLayoutRes;
    }

    public View getView(ViewGroup parent, Chip chip, int position) {
        View view;
        // A layout resource of 0 means none was set, and a bare TextView is used instead.
        if (mChipLayoutRes != 0) {
            // Not attached: the parent's layout params apply, but ChipView adds the view itself in
            // refresh.
            view = mInflater.inflate(mChipLayoutRes, parent, false);
        } else {
            view = new TextView(mContext);
        }
        TextView textView = findTextView(view);
        // A layout with no text view gets no text; the subclass still binds it.
        if (textView != null) {
            textView.setText(chip.getText());
        }
        // Called after the text is set, so a subclass can replace that text.
        onLayout(view, chip, position);
        return view;
    }

    /**
     * The chip layout's text view: the root when it is one, else the view with id
     * android.R.id.text1, else the first text view in the layout.
     */
    protected TextView findTextView(View view) {
        // Search order: the root itself, then android.R.id.text1 anywhere below it, then depth
        // first in child order.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View text = view.findViewById(android.R.id.text1);
        if (text instanceof TextView) {
            return (TextView) text;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Binds the chip to its inflated view, after the text is set.
     */
    public abstract void onLayout(View view, Chip chip, int position);
}
