/*
 * Items exposing display text and a settable, nullable Boolean checked flag.
 */
package com.talderen.salesdocket.model;

public interface YCModel {
    String getDisplayableText();
    Boolean isChecked();
    void setChecked(Boolean isChecked);
}
