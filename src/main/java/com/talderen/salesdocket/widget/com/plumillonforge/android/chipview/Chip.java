/*
 * Item shown as a chip, giving its text and a variant ID.
 */
package com.talderen.salesdocket.widget.com.plumillonforge.android.chipview;

public interface Chip
{
  String getText();

  String getVariantID();
}
