package com.dallavex.views.ageismPicker;

/**
 * Selection listener interface
 */
public interface OnItemSelectedListener {

    /**
     * Method is called when current item has been selected
     *
     * @param age
     *            the selected age
     */
    void onItemSelected(int age);

}
