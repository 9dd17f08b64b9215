/*
 * Main menu whose entries are wired by annotation. AutoInjecter calls these private handlers by
 * reflection when a view with the matching id is clicked. The first two open the folder list for a
 * folder type, and the third asks the activity for an interstitial ad.
 */
package secret.files.fragment;

import android.widget.TextView;

import secret.files.R;
import secret.files.domain.FolderType;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseFragment;

public class MenuFragment extends BaseFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_menu;
	}

	/**
	 * 进入相册列表文件界面
	 * 
	 * @param galleryTextView
	 */
	@AutoInjecter.ViewIdOnClickListener(R.id.galleryTextView)
	private void onGalleryClicked(TextView galleryTextView) {
		startFoldersActivity(FolderType.GALLERY);
	}

	/**
	 * 进入隐藏文件界面
	 * 
	 * @param hiddenTextView
	 */
	@AutoInjecter.ViewIdOnClickListener(R.id.hiddenTextView)
	private void onHiddenClicked(TextView hiddenTextView) {
		startFoldersActivity(FolderType.HIDDEN);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.sponsorPicksTextView)
	private void onSponsorPicksClicked(TextView hiddenTextView) {
		getMainActivity().requestInterstitialAd();
	}
	
	/**
	 * folderType must be set before startFragment, because the new fragment reads it as a plain
	 * field.
	 */
	private void startFoldersActivity(FolderType folderType) {
		FoldersFragment fragment = new FoldersFragment();
		fragment.folderType = folderType;
		getMainActivity().startFragment(fragment);
	}
}
