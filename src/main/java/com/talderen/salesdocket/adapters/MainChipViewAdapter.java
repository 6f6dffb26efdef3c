package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.view.View;

import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;

/**
 * Chip adapter of the car pickers: each chip shows the model and variant name, and the chip's
 * variant id travels in the view's tag.
 */
public class MainChipViewAdapter extends ChipViewAdapter {

    public MainChipViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onLayout(View view, Chip chip, int position) {
        // The variant id sits in the tag so a click handler can read the chip's variant from the
        // view alone.
        view.setTag(chip.getVariantID());
    }
}
