/*
 * Delivers selectedItem to the picker's listener, reading the value when it runs, not when it was
 * posted.
 */
package com.dallavex.views.ageismPicker;

public class OnItemSelectedRunnable implements Runnable {

    final AgeismPicker picker;

    OnItemSelectedRunnable(AgeismPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        this.picker.onItemSelectedListener.onItemSelected(this.picker
                .getSelectedItem());
    }

}
