package com.talvovan.nhb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button declared in the layouts' radio groups (main tabs, farmer type, device type).
 */
public class CustomRadioButton extends AppCompatRadioButton {

    /**
     * Only the XML constructor exists, so it can be inflated but not built in code from a context
     * alone.
     */
    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
