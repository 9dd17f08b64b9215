/*
 * Lists image folders as a grid, drawn either from the device media store or from the app's record
 * of hidden files, as chosen by a FolderType intent extra. On every resume, FoldersTask queries
 * the chosen source off the main thread, groups the rows by the name of each file's parent
 * directory, and gives the sorted folders to a new FolderAdapter. Each Holder binds a tile to one
 * folder and loads that folder's first image as its thumbnail. Tapping a tile opens
 * GalleryActivity with that folder and the same folder type.
 */
package secret.files;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import secret.files.domain.FolderType;
import secret.files.domain.ImageFolderEntity;
import secret.files.domain.ImageObjectEntity;
import secret.files.service.SecretService;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseActivity;
import secret.files.support.LocaleImageLoader;
import secret.files.view.RoundRectangleImageView;

public class FoldersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private FolderType folderType;
	
	private GridView folderGridView;
	
	private TextView galleryTextView;
	private TextView hiddenTextView;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_folders;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		folderType = (FolderType) getIntent().getSerializableExtra(FolderType.class.getName());
		// A missing extra becomes NONE, which hides both headers and makes the task return null,
		// so no adapter is set.
		folderType = folderType == null ? FolderType.NONE : folderType;
		
		folderGridView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		switch (folderType) {
		case GALLERY:
			galleryTextView.setVisibility(View.VISIBLE);
			hiddenTextView.setVisibility(View.GONE);
			break;
		case HIDDEN:
			galleryTextView.setVisibility(View.GONE);
			hiddenTextView.setVisibility(View.VISIBLE);
			break;
		default:
			galleryTextView.setVisibility(View.GONE);
			hiddenTextView.setVisibility(View.GONE);
			break;
		}
		
		// Reloading on every resume lets the grid reflect files that GalleryActivity moved before
		// the user came back.
		new FoldersTask(this).execute(folderType);
	}
	
	/**
	 * Both headers only close this screen.
	 */
	@AutoInjecter.ViewIdOnClickListener(R.id.galleryTextView)
	private void onGalleryClicked(TextView galleryTextView) {
		finish();
	}
	
	@AutoInjecter.ViewIdOnClickListener(R.id.hiddenTextView)
	private void onHiddenClicked(TextView hiddenTextView) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag set in FolderAdapter.getView holds the Holder, and its last bound entity is the
		// folder shown on this tile.
		Holder holder = (Holder) view.getTag();
		Intent i = new Intent(FoldersActivity.this, GalleryActivity.class);
		i.putExtra(ImageFolderEntity.class.getName(), holder.imageFolderEntity);
		i.putExtra(FolderType.class.getName(), folderType);
		startActivity(i);
	}
	
	private static class FolderAdapter extends BaseAdapter {
		
		private final GridView folderGridView;
		private final List<ImageFolderEntity> imageFolderList;
		
		public FolderAdapter(GridView folderGridView, List<ImageFolderEntity> imageFolderList) {
			this.folderGridView = folderGridView;
			this.imageFolderList = imageFolderList;
		}

		@Override
		public int getCount() {
			return imageFolderList.size();
		}

		@Override
		public ImageFolderEntity getItem(int position) {
			return imageFolderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.item_grid_folder, null);
			}
			
			// A recycled view keeps its Holder in the tag, so the Holder and its view lookups are
			// made once per inflated tile.
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder(folderGridView, convertView);
				convertView.setTag(holder);
			}
			
			holder.setImageFolderEntity(getItem(position));
			
			return convertView;
		}
		
	}
	
	private static class FoldersTask extends AsyncTask<FolderType, Void, List<ImageFolderEntity>> {
		
		private final FoldersActivity foldersActivity;
		private ProgressDialog progressDialog;
		
		public FoldersTask(FoldersActivity foldersActivity) {
			this.foldersActivity = foldersActivity;
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog opens on the main thread before the query and is dismissed in
			// onPostExecute, even when the result is null.
			progressDialog = ProgressDialog.show(foldersActivity, null, "Loading Image Folders...");
		}

		@Override
		protected List<ImageFolderEntity> doInBackground(FolderType... params) {
			// Only the first argument is read, and execute always passes exactly one.
			FolderType folderType = params[0];
			
			Cursor cursor = null;
			try {
				switch (folderType) {
				case GALLERY: {
					String selection = MediaStore.Images.Media.MIME_TYPE + " in ('image/jpeg', 'image/png')";
					String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
					cursor = foldersActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, sortOrder);
					break;
				}
				case HIDDEN:
					cursor = SecretService.getInstance(foldersActivity.getApplicationContext()).querySecretFile("image/jpeg", "image/png");
					break;
				default:
					// NONE returns before any cursor is opened, and the finally block's null check
					// covers that path.
					return null;
				}
				
				// Only present in the hidden files cursor
				int idIndex = cursor.getColumnIndex("id");
				// getColumnIndex returns -1 for an absent column, so rows from the media store
				// leave id and sourceName unset.
				int sourceNameIndex = cursor.getColumnIndex("source_name");
				
				String path = null;
				String mimeType = null;
				long addedDate = -1;
				String folderName = null;
				
				// Keyed by folder name alone, so /a/Camera and /b/Camera end up together in one
				// "Camera" entity.
				Map<String, ImageFolderEntity> fileMap = new HashMap<String, ImageFolderEntity>();
				while (cursor.moveToNext()) {
					// A row that throws, such as a path with no parent directory, is printed and
					// skipped, and the remaining rows are still read.
					try {
						// Both cursors are read through the media store column names, so the
						// hidden-file cursor has to expose DATA, MIME_TYPE and DATE_ADDED too.
						path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
						addedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
						folderName = new File(path).getParentFile().getName();
						
						ImageFolderEntity imageFolderEntity = fileMap.get(folderName);
						if (imageFolderEntity == null) {
							imageFolderEntity = new ImageFolderEntity();
							imageFolderEntity.folderType = folderType;
							imageFolderEntity.folderName = folderName;
							// Rows are appended in cursor order, and the gallery query sorts
							// newest first, so each gallery folder's first entry, which becomes
							// its thumbnail, is its newest image.
							imageFolderEntity.imageObjectList = new ArrayList<ImageObjectEntity>();
							fileMap.put(folderName, imageFolderEntity);
						}
						
						ImageObjectEntity imageObjectEntity = new ImageObjectEntity();
						imageObjectEntity.folderType = folderType;
						imageObjectEntity.mimeType = mimeType;
						imageObjectEntity.imagePath = path;
						imageObjectEntity.addedDate = addedDate;
						if (idIndex >= 0) {
							imageObjectEntity.id = cursor.getString(idIndex);
						}
						if (sourceNameIndex >= 0) {
							imageObjectEntity.sourceName = cursor.getString(sourceNameIndex);
						}
						imageFolderEntity.imageObjectList.add(imageObjectEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				List<ImageFolderEntity> imageFolderList = new ArrayList<ImageFolderEntity>(fileMap.values());
				// Uses the natural ordering that ImageFolderEntity defines.
				Collections.sort(imageFolderList);
				return imageFolderList;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		@Override
		protected void onPostExecute(List<ImageFolderEntity> imageFolderList) {
			progressDialog.dismiss();
			if (imageFolderList != null) {
				// Each resume replaces the adapter with one over freshly queried folders.
				foldersActivity.folderGridView.setAdapter(new FolderAdapter(foldersActivity.folderGridView, imageFolderList));
			}
		}
		
	}

	private static class Holder implements AutoInjecter.ViewFinder, LocaleImageLoader.OnBitmapLoadedListener {
		
		private final int size;
		
		@AutoInjecter.InjectIgnore
		private final GridView folderGridView;
		
		@AutoInjecter.InjectIgnore
		private final View gridItem;
		
		private ImageFolderEntity imageFolderEntity;
		
		private RoundRectangleImageView roundRectangleImageView;
		private TextView labelTextView;
		
		public Holder(GridView folderGridView, View gridItem) {
			this.folderGridView = folderGridView;
			this.gridItem = gridItem;

			// Runs after gridItem is assigned, because the lookup methods below search inside it.
			AutoInjecter.inject(this, Object.class, this);
			
			// Half the screen width, requested as both width and height; a 1080 px wide screen
			// asks for 540 × 540.
			size = folderGridView.getContext().getResources().getDisplayMetrics().widthPixels / 2;
		}
		
		public void setImageFolderEntity(ImageFolderEntity imageFolderEntity) {
			this.imageFolderEntity = imageFolderEntity;
			
			// An empty list leaves the image and the label as they are.
			if (imageFolderEntity.imageObjectList.size() > 0) {
				ImageObjectEntity imageObjectEntity = imageFolderEntity.imageObjectList.get(0);
				
				if (imageObjectEntity != null && imageObjectEntity.imagePath != null) {
					// The path tag is set before loading because onBitmapLoaded finds the target
					// view by this tag; once a recycled view is retagged with another path, it no
					// longer matches the old load.
					roundRectangleImageView.setTag(imageObjectEntity.imagePath);
					LocaleImageLoader.getInstance().loadImage(imageObjectEntity.imagePath, size, size, this);
				}
				
				// For example, a folder named Camera holding 12 images shows "Camera(12)".
				labelTextView.setText(imageFolderEntity.folderName + "(" + imageFolderEntity.imageObjectList.size() + ")");
			}
		}
		
		@Override
		public View findViewById(int viewId) {
			return gridItem.findViewById(viewId);
		}

		@Override
		public View findViewByName(String viewIdName) {
			// Turns a resource id name into its id within the app's package before the lookup.
			int viewId = gridItem.getResources().getIdentifier(viewIdName, "id", gridItem.getContext().getPackageName());
			return gridItem.findViewById(viewId);
		}

		@Override
		public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
			// Searches the whole grid, so a bitmap whose tile has scrolled away or been rebound
			// finds no view and is not shown.
			RoundRectangleImageView rrImageView = (RoundRectangleImageView) folderGridView.findViewWithTag(imagePath);
			if (rrImageView != null) {
				rrImageView.setImageBitmap(bitmap);
			}
		}
		
	}

}
