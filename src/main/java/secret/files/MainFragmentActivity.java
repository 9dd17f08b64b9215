/*
 * Hosts its screens as fragments layered in one container, starting with MenuFragment.
 * startFragment pushes onto a private stack and adds the fragment on top. stopFragment pops it,
 * removes it and calls onResume on the fragment beneath. Back pops while more than one fragment is
 * stacked; with only the root left it asks for confirmation, and Exit runs the default back
 * handling and requests an interstitial ad.
 */
package secret.files;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Stack;

import secret.files.fragment.MenuFragment;
import secret.files.support.BaseActivity;
import secret.files.support.BaseFragment;

public class MainFragmentActivity extends BaseActivity implements DialogInterface.OnClickListener {

	public ImageView closeImageView;
	public ImageView iconImageView;
	public RelativeLayout topTitleBar;
	public FrameLayout adFrameLayout;
	/**
	 * Mirrors the fragments added with startFragment, so the top entry is the one on screen.
	 */
	private Stack<BaseFragment> stack = new Stack<BaseFragment>();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		startFragment(new MenuFragment());
	}

	@Override
	public void onBackPressed() {
		// The root fragment is never popped here, which guarantees stopFragment has a fragment
		// left to peek at.
		if (stack.size() > 1) {
			stopFragment();
		} else {
			new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Exit the Secret Gallery?")
					.setPositiveButton("Exit", this).setNegativeButton("Cancel", this).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only Exit acts; Cancel and any other button just fall through to the dismiss below.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			super.onBackPressed();
			requestInterstitialAd();
			break;
		}

		dialog.dismiss();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fragment_main;
	}

	/**
	 * Replaces the container content but leaves the stack untouched.
	 */
	public void showFragment(BaseFragment baseFragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFrameLayout, baseFragment).commit();
	}

	public void startFragment(BaseFragment baseFragment) {
		stack.push(baseFragment);

		// The fragment is added rather than replaced, so the fragments below stay in the container
		// underneath it.
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentFrameLayout, baseFragment).commit();
	}

	public void stopFragment() {
		// The stack must hold at least two entries: pop on an empty Stack throws
		// EmptyStackException, and so would the peek below if only one was left.
		BaseFragment baseFragment = stack.pop();
		getSupportFragmentManager().beginTransaction().remove(baseFragment).commit();
		// Stacked fragments stay resumed, so the one that shows again is told to refresh, as a
		// resumed screen would.
		stack.peek().onResume();
	}

}
