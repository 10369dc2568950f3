/*
 * Stacks a full-width AgeismPicker 40 dp tall above an AgeismPickerControlView that takes the
 * remaining height by weight. The control is wired to the same picker, so its buttons step it, and
 * the current age and the selection listener are forwarded to that picker. Only the one-argument
 * constructor builds the children, and both setters rely on them.
 */
package com.dallavex.views.ageismPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallavex.util.MetricsHelper;

public class AgeismPickerView extends LinearLayout {

    private AgeismPicker picker;
    private AgeismPickerControlView control;
    private Context mContext;

    public AgeismPickerView(Context context) {
        super(context);
        initView(context);
    }

    public AgeismPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeismPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.mContext = context;
        picker = new AgeismPicker(context);
        control = new AgeismPickerControlView(context);
        control.setPicker(picker);
        this.setOrientation(VERTICAL);
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricsHelper.dp2px(context,40)));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight=1;
        addView(control,layoutParams);
    }

    public void setCurrentAge(int currentAge){
        picker.setInitPosition(currentAge);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l){
        picker.setListener(l);
    }

}
