package com.adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner: a plain grey strip reading "Ad"; not a real ad library,
 * it loads nothing.
 */
public class BannerView extends TextView {

    public BannerView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setMinHeight(height);
    }
}
