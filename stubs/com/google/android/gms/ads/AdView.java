// Stand-in for the Google Mobile Ads SDK's banner AdView, which no registry here serves: a plain
// View that layouts inflate. It loads and draws no ad; the layout gives the strip its colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads no ad, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
