/*
 * Offers two entries that both open FoldersActivity, one with FolderType.GALLERY and one with
 * FolderType.HIDDEN, passing the chosen type in the Intent.
 */
package secret.files;

import android.content.Intent;
import android.widget.TextView;

import secret.files.domain.FolderType;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseActivity;

public class MenuActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_menu;
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.galleryTextView)
	private void onGalleryClicked(TextView galleryTextView) {
		startFoldersActivity(FolderType.GALLERY);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.hiddenTextView)
	private void onHiddenClicked(TextView hiddenTextView) {
		startFoldersActivity(FolderType.HIDDEN);
	}

	private void startFoldersActivity(FolderType folderType) {
		Intent i = new Intent(this, FoldersActivity.class);
		// The key is FolderType's fully qualified class name, so the receiving screen must read
		// the extra under that same key.
		i.putExtra(FolderType.class.getName(), folderType);
		startActivity(i);
	}

}
