package secret.files.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import secret.files.PasswordActivity;
import secret.files.R;
import secret.files.service.SecretService;

/**
 * Sets the layout, injects the subclass's views and click methods, asks for the password again
 * when the last unlock has grown stale, and requests ads.
 */
public abstract class BaseActivity extends FragmentActivity implements AutoInjecter.ViewFinder {

	/**
	 * A screen that comes back this long after the last unlock asks for the password again.
	 */
	public static final long VALIDATE_TIMEOUT = 5 * 60 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		AutoInjecter.inject(this, BaseActivity.class, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this instanceof PasswordActivity) {
			return;
		}
		SecretService ss = SecretService.getInstance(getApplicationContext());
		String validate = ss.getProfile("validate");
		if (ss.getProfile("password") != null
				&& (validate == null || System.currentTimeMillis() - Long.parseLong(validate) > VALIDATE_TIMEOUT)) {
			Intent i = new Intent(this, PasswordActivity.class);
			i.putExtra("validate", true);
			startActivity(i);
		}
	}

	protected abstract int getLayoutResId();

	@Override
	public View findViewById(int viewId) {
		return super.findViewById(viewId);
	}

	@Override
	public View findViewByName(String viewIdName) {
		return findViewById(getResources().getIdentifier(viewIdName, "id", getPackageName()));
	}

	public void requestInterstitialAd() {
		new InterstitialAd(this).loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Puts a new banner into the screen's adFrameLayout.
	 */
	public void requestViewAd() {
		FrameLayout adFrameLayout = (FrameLayout) findViewById(R.id.adFrameLayout);
		AdView adView = new AdView(this);
		adFrameLayout.removeAllViews();
		adFrameLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
