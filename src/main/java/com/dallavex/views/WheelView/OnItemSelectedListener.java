/*
 * Callback interface that receives the int index of a selected item.
 */
package com.dallavex.views.WheelView;

public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
