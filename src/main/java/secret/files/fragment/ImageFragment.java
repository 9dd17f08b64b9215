/*
 * Shows local images as swipeable, zoomable pages, and a tap on a photo hides or shows the host
 * activity's title bar and ad bar. Each page starts an asynchronous load, and the bitmap is
 * matched back to its page by the image path stored as the view's tag. onStop hides the close
 * button again and makes both bars visible.
 */
package secret.files.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import secret.files.R;
import secret.files.domain.ImageObjectEntity;
import secret.files.support.BaseFragment;
import secret.files.support.LocaleImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full screen image viewer. Tapping a photo toggles the title bar and the ad bar.
 */
public class ImageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The caller sets this before the view is created; the injector skips it because it is not a
	 * View type.
	 */
	public ArrayList<ImageObjectEntity> selectedImageList;
	private ViewPager hackyViewPager;
	private RelativeLayout topTitleBar;
	private FrameLayout adFrameLayout;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_image;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// super.onViewCreated must run first, because the injector fills hackyViewPager by
		// matching the field name to a view id in this layout.
		hackyViewPager.setAdapter(new SamplePagerAdapter(this, selectedImageList));
		getMainActivity().closeImageView.setVisibility(View.VISIBLE);
		getMainActivity().closeImageView.setOnClickListener(this);
		// These overwrite whatever the injector found in this fragment's layout, so the toggle
		// acts on the activity's own bars.
		topTitleBar = getMainActivity().topTitleBar;
		adFrameLayout = getMainActivity().adFrameLayout;
	}
	
	/**
	 * 关闭当前页面
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	private void switchBars() {
		if (topTitleBar.getVisibility() == View.VISIBLE) {
			topTitleBar.setVisibility(View.GONE);
			adFrameLayout.setVisibility(View.GONE);
		} else {
			topTitleBar.setVisibility(View.VISIBLE);
			adFrameLayout.setVisibility(View.VISIBLE);
			getMainActivity().requestViewAd();
		}
	}
		
	@Override
	public void onStop() {
		getMainActivity().closeImageView.setVisibility(View.INVISIBLE);
		getMainActivity().closeImageView.setOnClickListener(null);
		super.onStop();
		// Restores the bars if a tap left them hidden, so the next screen starts with both
		// visible.
		if (topTitleBar.getVisibility() != View.VISIBLE) {
			topTitleBar.setVisibility(View.VISIBLE);
			adFrameLayout.setVisibility(View.VISIBLE);
		}
	}

	static class SamplePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener, LocaleImageLoader.OnBitmapLoadedListener {

		private final ImageFragment imageFragment;
		private final ArrayList<ImageObjectEntity> selectedImageList;
		private final int size;

		public SamplePagerAdapter(ImageFragment imageFragment, ArrayList<ImageObjectEntity> selectedImageList) {
			this.imageFragment = imageFragment;
			this.selectedImageList = selectedImageList;
			// Double the screen width is the decode target for both width and height: a screen
			// 1080 px wide asks for 2160x2160.
			size = imageFragment.getResources().getDisplayMetrics().widthPixels * 2;
		}

		@Override
		public int getCount() {
			return selectedImageList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			String imagePath = selectedImageList.get(position).imagePath;
			PhotoView photoView = new PhotoView(container.getContext());
			// onBitmapLoaded uses this tag to find the page, since the bitmap arrives later
			// through the loader's handler.
			photoView.setTag(imagePath);
			LocaleImageLoader.getInstance().loadImage(imagePath, size, size, this);
			photoView.setOnPhotoTapListener(this);

			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the view is its own key.
			return view == object;
		}

		@Override
		public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
			PhotoView photoView = (PhotoView) imageFragment.hackyViewPager.findViewWithTag(imagePath);
			// Null means the page was destroyed before its image arrived, and the bitmap is
			// dropped; if two pages share a path, the first view found with that tag gets it.
			if (photoView != null) {
				photoView.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			imageFragment.switchBars();
		}

	}
}
