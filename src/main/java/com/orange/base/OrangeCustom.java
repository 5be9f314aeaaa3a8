/*
 * Activity that inflates custom_layout and finishes itself when the custom_close view is clicked;
 * it keeps no state and reads nothing from its intent.
 */
package com.orange.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Customer-service screen, opened from the float ball's menu: the contact text and a close button.
 */
public class OrangeCustom extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_layout);
        findViewById(R.id.custom_close).setOnClickListener(v -> finish());
    }

}
