package com.dallavex.views.ageismPicker;

/**
 * Selection listener interface
 */
public interface OnItemSelectedListener {

    /**
     * Method is called when current item has been selected
     *
     * @param cursor
     *            the selected age
     */
    void onItemSelected(int cursor);

}
