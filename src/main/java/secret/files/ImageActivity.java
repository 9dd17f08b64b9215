/*
 * Shows the images passed in the launching Intent as full-screen, swipeable, zoomable pages. Each
 * page is a PhotoView tagged with its image path. The adapter asks LocaleImageLoader for the
 * bitmap and gets it back later through onBitmapLoaded, which finds the page again by that tag in
 * the pager, so a bitmap for a page that has already been removed is dropped. Tapping any photo
 * toggles the title bar and ad area through switchBars, and the close button finishes the
 * activity.
 */
package secret.files;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import secret.files.domain.ImageObjectEntity;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseActivity;
import secret.files.support.LocaleImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {

	private ViewPager hackyViewPager;
	private RelativeLayout topTitleBar;
	private FrameLayout adFrameLayout;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_image;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The launcher must put an ArrayList of ImageObjectEntity under this key. If it is absent
		// the list is null, and the adapter's getCount then fails when it calls size on it.
		ArrayList<ImageObjectEntity> selectedImageList = (ArrayList<ImageObjectEntity>) getIntent()
				.getSerializableExtra("selectedImageList");
		hackyViewPager.setAdapter(new SamplePagerAdapter(this, selectedImageList));
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.closeImageView)
	private void onCloseClicked(ImageView closeImageView) {
		finish();
	}

	// Toggles the title bar and the ad area; showing them requests a new ad.
	private void switchBars() {
		if (topTitleBar.getVisibility() == View.VISIBLE) {
			topTitleBar.setVisibility(View.GONE);
			adFrameLayout.setVisibility(View.GONE);
		} else {
			topTitleBar.setVisibility(View.VISIBLE);
			adFrameLayout.setVisibility(View.VISIBLE);
			requestViewAd();
		}
	}

	static class SamplePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener,
			LocaleImageLoader.OnBitmapLoadedListener {

		private final int size;
		private final ArrayList<ImageObjectEntity> selectedImageList;
		private final ImageActivity imageActivity;

		public SamplePagerAdapter(ImageActivity imageActivity, ArrayList<ImageObjectEntity> selectedImageList) {
			this.imageActivity = imageActivity;
			this.selectedImageList = selectedImageList;
			// Twice the screen width, used for both bounds of each load request; a 1080 px wide
			// screen asks for 2160 x 2160.
			this.size = imageActivity.getResources().getDisplayMetrics().widthPixels * 2;
		}

		@Override
		public int getCount() {
			return selectedImageList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			String imagePath = selectedImageList.get(position).imagePath;
			PhotoView photoView = new PhotoView(container.getContext());
			// The path doubles as the lookup key that onBitmapLoaded uses to find this page once
			// its bitmap arrives.
			photoView.setTag(imagePath);

			// The adapter passes itself as the listener, so the bitmap is set by onBitmapLoaded
			// rather than here, and the page starts out empty.
			LocaleImageLoader.getInstance().loadImage(imagePath, size, size, this);
			photoView.setOnPhotoTapListener(this);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Once a page is removed, findViewWithTag no longer sees it, so a later bitmap for it
			// is ignored.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough here.
			return view == object;
		}

		@Override
		public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
			// This is null when the page has been destroyed, for example after swiping several
			// pages away, or when no view carries this path.
			PhotoView photoView = (PhotoView) imageActivity.hackyViewPager.findViewWithTag(imagePath);
			if (photoView != null) {
				photoView.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// Any tap on any page toggles the bars, whatever the tap coordinates.
			imageActivity.switchBars();
		}

	}

}
