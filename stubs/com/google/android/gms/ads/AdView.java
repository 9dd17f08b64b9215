/*
 * Stand-in for the ads SDK's banner view. It serves no ad: it shows a plain placeholder and logs
 * each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "banner requested");
	}
}
