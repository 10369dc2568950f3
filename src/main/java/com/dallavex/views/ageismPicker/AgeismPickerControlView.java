/*
 * Button strip that steps an AgeismPicker: minus calls minusAge(1) and plus calls addAge(1) on the
 * picker given to setPicker, which also passes it to the WheelView between the buttons. setPicker
 * must follow construction, because it uses the wheel built in initView. It must also come before
 * any press, because the listeners read mPicker when clicked.
 */
package com.dallavex.views.ageismPicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallavex.tbj.R;
import com.dallavex.util.MetricsHelper;

/**
 * Row of minus button, weighted wheel with 17.5 dp side margins, and plus button. Each press moves
 * the picker one age. Views are built only by the one-argument constructor.
 */
public class AgeismPickerControlView extends LinearLayout {

    private Context mContext;
    private AgeismPicker mPicker;
    private Button minusButton;
    private Button addButton;
    private WheelView wheel;

    public AgeismPickerControlView(Context context) {
        super(context);
        initView(context);
    }

    public AgeismPickerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeismPickerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the picker for the button listeners and passes the same instance to the wheel.
     */
    void setPicker(AgeismPicker picker){
        this.mPicker=picker;

        wheel.setPicker(mPicker);
    }

    private void initView(Context context) {
        this.mContext = context;
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
        minusButton = new Button(context);
        addButton = new Button(context);
        wheel = new WheelView(context);

        // Mipmap drawables replace the button backgrounds, and the minus and plus text is drawn
        // over them.
        Drawable lessDrawable=context.getResources().getDrawable(R.mipmap.dial_less_n);
        minusButton.setBackground(lessDrawable);
        minusButton.setText("-");
        Drawable addDrawable=context.getResources().getDrawable(R.mipmap.dial_plus_n);
        addButton.setBackground(addDrawable);
        addButton.setText("+");

        addView(minusButton,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the wheel take all the width the two wrap-content buttons
        // leave, at a fixed 37.5 dp height.
        LayoutParams layoutParams=new LayoutParams(0,MetricsHelper.dp2px(mContext,37.5f));
        layoutParams.weight=1;
        layoutParams.setMargins(MetricsHelper.dp2px(mContext,17.5f),0,MetricsHelper.dp2px(mContext,17.5f),0);
        addView(wheel, layoutParams);

        addView(addButton,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));


        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the centered age by one item, animated by the picker.
                mPicker.minusAge(1);

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicker.addAge(1);
            }
        });
    }

}
