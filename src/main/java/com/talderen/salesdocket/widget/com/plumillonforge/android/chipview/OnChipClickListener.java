/*
 * Callback that receives the Chip a user clicked.
 */
package com.talderen.salesdocket.widget.com.plumillonforge.android.chipview;

public interface OnChipClickListener
{
  void onChipClick(Chip chip);
}
