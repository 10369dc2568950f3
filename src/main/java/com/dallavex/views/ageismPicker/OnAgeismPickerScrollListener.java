/*
 * Callback that receives the picker's totalScrollX, reported on every draw.
 */
package com.dallavex.views.ageismPicker;

/**
 * Scrolling listener interface
 */
public interface OnAgeismPickerScrollListener {


    void onScroll(long scrollX);



}
