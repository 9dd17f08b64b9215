/*
 * Base for fragments that inflate a layout and get their views and click handlers injected.
 * onCreateView keeps the inflated root, and onViewCreated injects into the subclass's members; id
 * or name lookups then search that root.
 */
package secret.files.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import secret.files.MainFragmentActivity;

public abstract class BaseFragment extends Fragment implements AutoInjecter.ViewFinder {
	private View root;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; both view lookups below search only this root.
		root = View.inflate(getActivity(), getLayoutResId(), null);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Stopping at BaseFragment keeps root and this class's own members out of injection.
		AutoInjecter.inject(this, BaseFragment.class, this);
		super.onViewCreated(view, savedInstanceState);
	}

	protected abstract int getLayoutResId();

	protected MainFragmentActivity getMainActivity() {
		return (MainFragmentActivity) super.getActivity();
	}

	@Override
	public View findViewById(int viewId) {
		return root.findViewById(viewId);
	}

	@Override
	public View findViewByName(String viewIdName) {
		// Resolves the name as an "id" resource of the app package, so a field named
		// hackyViewPager maps to that id.
		int viewId = getActivity().getResources().getIdentifier(viewIdName, "id", getActivity().getPackageName());
		return root.findViewById(viewId);
	}
	
	public void finish() {
		// The host activity removes this fragment.
		getMainActivity().stopFragment();
	}
		
	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}
}
