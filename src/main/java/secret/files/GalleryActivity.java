/*
 * Shows the images of one folder as a grid with multiple selection, and either hides or restores
 * the selected images, depending on the FolderType extra. GalleryAdapter owns the selection. Taps
 * on tiles toggle entries through LoadImageTaskHolder, and refreshSwitchButton keeps the buttons'
 * enabled state and count in step. Hiding renames each file to a dot-prefixed random name in its
 * own directory, records it through SecretService and deletes its media store row. Restoring
 * renames it back, drops the record and rescans the path through a MediaScannerConnection.
 * cleanSelected then removes the handled images from the folder and closes the screen once the
 * folder is empty.
 */
package secret.files;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import secret.files.domain.FolderType;
import secret.files.domain.ImageFolderEntity;
import secret.files.domain.ImageObjectEntity;
import secret.files.service.SecretService;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseActivity;
import secret.files.support.LocaleImageLoader;
import secret.files.support.Toast;
import secret.files.view.SquareImageView;

public class GalleryActivity extends BaseActivity implements MediaScannerConnection.MediaScannerConnectionClient {

	/**
	 * Key for the image view's keyed tag, which holds the entity; the plain tag holds the path so
	 * that findViewWithTag can match it.
	 */
	private static final int IMAGE_OBJECT_ENTITY_TAG = 0x04000000;
	
	private FolderType folderType;
	/**
	 * Stays null for NONE, and refreshSwitchButton changes nothing in that case.
	 */
	private String switchText;
	private GalleryAdapter galleryAdapter;
	private MediaScannerConnection mConnection;
	/**
	 * Scans still to complete. They share the connection, so only the last one disconnects it.
	 */
	private int pendingScans;
	private ImageFolderEntity imageFolderEntity;
	
	private GridView imageGridView;
	
	private TextView navigatorTextView;
	private TextView previewTextView;
	private TextView switchTextView;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_gallery;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Intent i = getIntent();
		folderType = (FolderType) i.getSerializableExtra(FolderType.class.getName());
		folderType = folderType == null ? FolderType.NONE : folderType;
		switch (folderType) {
		case GALLERY:
			switchText = getString(R.string.button_hidden);
			break;
		case HIDDEN:
			switchText = getString(R.string.button_restore);
			break;
		default:
			break;
		}
		
		imageFolderEntity = (ImageFolderEntity) i.getSerializableExtra(ImageFolderEntity.class.getName());
		navigatorTextView.setText("< " + imageFolderEntity.folderName);
		imageGridView.setAdapter(galleryAdapter = new GalleryAdapter(this, imageFolderEntity));
		
		refreshSwitchButton();
		
		// Created once, but it is only connected when a restore has files to scan.
		mConnection = new MediaScannerConnection(this, this);
	}
	
	private void refreshSwitchButton() {
		int size = galleryAdapter.selectedImageList.size();
		switch (folderType) {
		case GALLERY:
		case HIDDEN:
			previewTextView.setEnabled(size != 0);
			switchTextView.setEnabled(size != 0);
			// With three images selected, the label reads switchText followed by " (3)".
			switchTextView.setText(size == 0 ? switchText : switchText + " (" + size + ")");
			break;
		default:
			break;
		}
	}
	
	@AutoInjecter.ViewIdOnClickListener(R.id.navigatorTextView)
	private void onNavigatorClicked(TextView navigatorTextView) {
		finish();
	}
	
	@AutoInjecter.ViewIdOnClickListener(R.id.previewTextView)
	private void onPreviewClicked(TextView previewTextView) {
		if (galleryAdapter.selectedImageList.isEmpty()) {
			Toast.showToast(this, "No chosen");
		} else {
			Intent i = new Intent(this, ImageActivity.class);
			i.putExtra(ImageFolderEntity.class.getName(), imageFolderEntity);
			// The selection is an ArrayList, which lets it travel as a Serializable extra.
			i.putExtra("selectedImageList", galleryAdapter.selectedImageList);
			startActivity(i);
		}
	}
	
	@AutoInjecter.ViewIdOnClickListener(R.id.switchTextView)
	private void onSwitchClicked(TextView switchTextView) {
		if (galleryAdapter.selectedImageList.isEmpty()) {
			Toast.showToast(this, "No chosen");
		} else {
			switch (folderType) {
			case GALLERY: {
				// A copy is walked, since an image that can't be moved leaves the selection.
				for (ImageObjectEntity ioe : new ArrayList<ImageObjectEntity>(galleryAdapter.selectedImageList)) {
					// Move the image to a hidden file in the same folder and remember where it came from
					ioe.sourceName = ioe.imagePath;
					ioe.imagePath = new File(new File(ioe.sourceName).getParentFile(), "." + UUID.randomUUID().toString() + ".secret.file").getAbsolutePath();
					
					// The cache entry for the old path is dropped, since after the rename that
					// path no longer holds the image.
					LocaleImageLoader.getInstance().clearCache(ioe.sourceName);
					if (!new File(ioe.sourceName).renameTo(new File(ioe.imagePath))) {
						// The file stays where it was, so it is neither recorded nor unlisted, and
						// stays in the grid.
						ioe.imagePath = ioe.sourceName;
						galleryAdapter.selectedImageList.remove(ioe);
						continue;
					}
					
					// The id returned here is kept so that a later restore can remove this record.
					ioe.id = SecretService.getInstance(getApplicationContext()).addSecretFile(ioe.imagePath, ioe.sourceName, ioe.mimeType, ioe.addedDate);
					
					// Deleting the row whose DATA equals the old path keeps the image out of media
					// store queries, including the GALLERY query in FoldersActivity.
					getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[] { ioe.sourceName });
				}
				// Hiding needs no rescan, so the grid is updated at once.
				cleanSelected();
				break;
			}
			case HIDDEN:
				for (ImageObjectEntity ioe : new ArrayList<ImageObjectEntity>(galleryAdapter.selectedImageList)) {
					// A file that another one has replaced at the original path, or that can't be
					// moved back, stays hidden and recorded, and stays in the grid.
					if (!new File(ioe.sourceName).exists() && new File(ioe.imagePath).renameTo(new File(ioe.sourceName))) {
						SecretService.getInstance(getApplicationContext()).removeSecretFile(ioe.id);
					} else {
						galleryAdapter.selectedImageList.remove(ioe);
					}
				}
				// Restored files are rescanned into the media store, see onMediaScannerConnected.
				// With none restored there is nothing to scan.
				if (galleryAdapter.selectedImageList.isEmpty()) {
					cleanSelected();
				} else {
					// connect works asynchronously; by this point the selection holds only
					// restored files, and those are the ones onMediaScannerConnected scans.
					mConnection.connect();
				}
				break;
			default:
				return;
			}
			requestInterstitialAd();
		}
	}

	@Override
	public void onMediaScannerConnected() {
		// The count is set before any scan starts; with three restored files, the third completion
		// brings it to zero.
		pendingScans = galleryAdapter.selectedImageList.size();
		for (ImageObjectEntity ioe : galleryAdapter.selectedImageList) {
			mConnection.scanFile(ioe.sourceName, null);
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (--pendingScans > 0) {
			return;
		}
		mConnection.disconnect();
		// Posting to the grid runs cleanSelected on the main thread, where the adapter and views
		// can be changed.
		imageGridView.post(new Runnable() {
			@Override
			public void run() {
				cleanSelected();
			}
		});
	}
	
	private void cleanSelected() {
		// Removing the handled images shortens getCount; if the folder is left empty the screen
		// closes, so clearing and refreshing are skipped.
		imageFolderEntity.imageObjectList.removeAll(galleryAdapter.selectedImageList);
		if (imageFolderEntity.imageObjectList.isEmpty()) {
			finish();
		} else {
			galleryAdapter.selectedImageList.clear();
			galleryAdapter.notifyDataSetChanged();
			refreshSwitchButton();
		}
	}

	private static class GalleryAdapter extends BaseAdapter implements LocaleImageLoader.OnBitmapLoadedListener {
		
		private final int size;
		private final GalleryActivity galleryActivity;
		private final ImageFolderEntity imageFolderEntity;
		
		private final ArrayList<ImageObjectEntity> selectedImageList = new ArrayList<ImageObjectEntity>();
		
		public GalleryAdapter(GalleryActivity galleryActivity, ImageFolderEntity imageFolderEntity) {
			this.galleryActivity = galleryActivity;
			this.imageFolderEntity = imageFolderEntity;
			
			// A third of the screen width, so a 1080 px screen loads 360 × 360 thumbnails.
			size = galleryActivity.getResources().getDisplayMetrics().widthPixels / 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(galleryActivity, R.layout.item_grid_gallery, null);
			}
			
			LoadImageTaskHolder holder = (LoadImageTaskHolder) convertView.getTag();
			if (holder == null) {
				holder = new LoadImageTaskHolder(this, convertView);
				convertView.setTag(holder);
			}
			
			ImageObjectEntity imageObjectEntity = getItem(position);
			
			// The placeholder is set before loading so a recycled tile does not keep showing its
			// previous image.
			holder.rectangleImageView.setImageResource(R.drawable.ic_default_image);
			holder.rectangleImageView.setTag(IMAGE_OBJECT_ENTITY_TAG, imageObjectEntity);
			holder.rectangleImageView.setTag(imageObjectEntity.imagePath);
			// The overlay is set from the selection list, so a recycled tile shows the selection
			// state of its new entity.
			holder.setVisibility(selectedImageList.contains(imageObjectEntity));
			LocaleImageLoader.getInstance().loadImage(imageObjectEntity.imagePath, size, size, this);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public ImageObjectEntity getItem(int position) {
			return imageFolderEntity.imageObjectList.get(position);
		}

		@Override
		public int getCount() {
			return imageFolderEntity.imageObjectList.size();
		}
		
		/**
		 * Returns true when the image has just been selected and false when it has just been
		 * deselected.
		 */
		public boolean switchSelectedImage(ImageObjectEntity imageObjectEntity) {
			boolean result;
			if (selectedImageList.contains(imageObjectEntity)) {
				result = false;
				selectedImageList.remove(imageObjectEntity);
			} else {
				result = true;
				selectedImageList.add(imageObjectEntity);
			}
			galleryActivity.refreshSwitchButton();
			return result;
		}

		@Override
		public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
			SquareImageView squareImageView = (SquareImageView) galleryActivity.imageGridView.findViewWithTag(imagePath);
			if (squareImageView != null) {
				squareImageView.setImageBitmap(bitmap);
			}
		}
		
	}
	
	private static class LoadImageTaskHolder implements AutoInjecter.ViewFinder, View.OnClickListener {
		
		private final GalleryAdapter galleryAdapter;
		
		@AutoInjecter.InjectIgnore
		private final View gridItem;
		
		private ImageView selectedImageView;
		private SquareImageView rectangleImageView;
		
		public LoadImageTaskHolder(GalleryAdapter galleryAdapter, View gridItem) {
			this.galleryAdapter = galleryAdapter;
			this.gridItem = gridItem;
			AutoInjecter.inject(this, Object.class, this);
			// The whole tile takes clicks; onClick reads the entity from the keyed tag, which
			// getView updates whenever the tile is rebound.
			gridItem.setOnClickListener(this);
		}
		
		public void setVisibility(boolean visibility) {
			selectedImageView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
			rectangleImageView.setMask(visibility);
		}
		
		@Override
		public View findViewById(int viewId) {
			return gridItem.findViewById(viewId);
		}

		@Override
		public View findViewByName(String viewIdName) {
			int viewId = gridItem.getResources().getIdentifier(viewIdName, "id", gridItem.getContext().getPackageName());
			return gridItem.findViewById(viewId);
		}

		@Override
		public void onClick(View v) {
			ImageObjectEntity imageObjectEntity = (ImageObjectEntity) rectangleImageView.getTag(IMAGE_OBJECT_ENTITY_TAG);
			if (galleryAdapter.switchSelectedImage(imageObjectEntity)) {
				setVisibility(true);
			} else {
				setVisibility(false);
			}
		}
		
	}
	
}
