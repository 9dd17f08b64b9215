/*
 * Lists image folders as a grid of thumbnails with counts, for the gallery or the hidden set
 * chosen by folderType. On each resume a FoldersTask queries either the MediaStore or
 * SecretService off the UI thread. It groups the rows into ImageFolderEntity objects by parent
 * directory name, sorts them and hands the list to a FolderAdapter. Each grid cell keeps a Holder
 * in its tag that shows the folder's first image, loaded through LocaleImageLoader and matched
 * back to its view by path. Tapping a cell opens a GalleryFragment on that cell's folder entity,
 * with the same folderType.
 */
package secret.files.fragment;

import android.app.ProgressDialog;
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

import secret.files.R;
import secret.files.domain.FolderType;
import secret.files.domain.ImageFolderEntity;
import secret.files.domain.ImageObjectEntity;
import secret.files.service.SecretService;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseFragment;
import secret.files.support.LocaleImageLoader;
import secret.files.view.RoundRectangleImageView;

public class FoldersFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Both labels run the same handler body; onResume shows at most one of them, the one matching
	 * folderType.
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
	protected int getLayoutResId() {
		return R.layout.fragment_folders;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Falls back to NONE so the switches in onResume and doInBackground never switch on null,
		// which would throw a NullPointerException.
		this.folderType = (this.folderType == null) ? FolderType.NONE
				: this.folderType;

		this.folderGridView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// For NONE only the grid is shown, and the task returns null, so the grid keeps whatever
		// adapter it already had.
		switch (this.folderType) {
		case GALLERY:
			this.galleryTextView.setVisibility(View.VISIBLE);
			this.hiddenTextView.setVisibility(View.GONE);
			break;
		case HIDDEN:
			this.galleryTextView.setVisibility(View.GONE);
			this.hiddenTextView.setVisibility(View.VISIBLE);
			break;
		default:
			this.galleryTextView.setVisibility(View.GONE);
			this.hiddenTextView.setVisibility(View.GONE);
			break;
		}

		// A new task is needed on every resume because an AsyncTask instance can be executed only
		// once; rebuilding each time lets counts and covers reflect files moved elsewhere.
		new FoldersTask(this).execute(this.folderType);
	}

	/**
	 * Per-cell view state, stored as the cell's tag so a recycled cell reuses it.
	 */
	private static class Holder implements AutoInjecter.ViewFinder,
			LocaleImageLoader.OnBitmapLoadedListener {

		@AutoInjecter.InjectIgnore
		private final GridView folderGridView;

		@AutoInjecter.InjectIgnore
		private final View gridItem;

		private TextView labelTextView;
		private RoundRectangleImageView roundRectangleImageView;

		/**
		 * Requested thumbnail edge is half the screen width, e.g. 540 px on a 1080 px wide screen.
		 */
		private final int size;

		private ImageFolderEntity imageFolderEntity;

		public Holder(GridView folderGridView, View gridItem) {
			this.folderGridView = folderGridView;
			this.gridItem = gridItem;

			// Passes itself as the finder, whose two lookups below search only this cell's view.
			AutoInjecter.inject(this, Object.class, this);

			this.size = folderGridView.getContext().getResources()
					.getDisplayMetrics().widthPixels / 2;
		}

		/**
		 * The first list entry is the cover; for the gallery set that is the newest image, since
		 * the query sorts by DATE_ADDED descending and rows are appended in cursor order.
		 */
		public void setImageFolderEntity(ImageFolderEntity imageFolderEntity) {
			this.imageFolderEntity = imageFolderEntity;

			if (imageFolderEntity.imageObjectList.size() > 0) {
				ImageObjectEntity imageObjectEntity = imageFolderEntity.imageObjectList
						.get(0);
				if ((imageObjectEntity != null)
						&& (imageObjectEntity.imagePath != null)) {
					// Tagging the image view with the path lets onBitmapLoaded find it again; once
					// a recycled cell is retagged for another folder, a late bitmap for the old
					// path finds no view.
					this.roundRectangleImageView
							.setTag(imageObjectEntity.imagePath);
					LocaleImageLoader.getInstance().loadImage(
							imageObjectEntity.imagePath, this.size, this.size,
							this);
				}
				// The label joins name and count, e.g. Camera(12).
				this.labelTextView.setText(imageFolderEntity.folderName + "("
						+ imageFolderEntity.imageObjectList.size() + ")");
			}
		}

		@Override
		public View findViewById(int viewId) {
			return this.gridItem.findViewById(viewId);
		}

		@Override
		public View findViewByName(String viewIdName) {
			// Resolves the id name to a resource id in this app's package, then searches only this
			// cell.
			int viewId = this.gridItem.getResources().getIdentifier(
					viewIdName, "id", this.gridItem.getContext().getPackageName());
			return this.gridItem.findViewById(viewId);
		}

		@Override
		public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
			// Searches the whole grid by path tag; null means no cell shows that path any more, so
			// the bitmap is not applied.
			RoundRectangleImageView rrImageView = (RoundRectangleImageView) this.folderGridView
					.findViewWithTag(imagePath);
			if (rrImageView != null) {
				rrImageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Adapts the sorted folder list to the grid; item ids are just positions.
	 */
	private static class FolderAdapter extends BaseAdapter {
		private final GridView folderGridView;

		private final List<ImageFolderEntity> imageFolderList;

		public FolderAdapter(GridView folderGridView,
				List<ImageFolderEntity> imageFolderList) {
			this.folderGridView = folderGridView;
			this.imageFolderList = imageFolderList;
		}

		@Override
		public int getCount() {
			return this.imageFolderList.size();
		}

		@Override
		public ImageFolderEntity getItem(int position) {
			return this.imageFolderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled view is given, and creates a Holder only for a view
			// without one, so each inflated view keeps a single Holder.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(),
						R.layout.item_grid_folder, null);
			}

			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				convertView.setTag(holder = new Holder(this.folderGridView,
						convertView));
			}

			holder.setImageFolderEntity(getItem(position));

			return convertView;
		}
	}

	/**
	 * Shows a progress dialog, builds the folder list on a background thread, then installs it in
	 * the grid.
	 */
	private static class FoldersTask extends
			AsyncTask<FolderType, Void, List<ImageFolderEntity>> {
		private final FoldersFragment foldersFragment;
		private ProgressDialog progressDialog;

		public FoldersTask(FoldersFragment foldersFragment) {
			this.foldersFragment = foldersFragment;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute
			// whatever the result.
			this.progressDialog = ProgressDialog.show(
					this.foldersFragment.getMainActivity(), null,
					"Loading Image Folders...");
		}

		@Override
		protected List<ImageFolderEntity> doInBackground(FolderType... params) {
			FolderType folderType = params[0];
			Cursor cursor = null;
			try {
				switch (folderType) {
				case GALLERY: {
					// Limits the gallery query to JPEG and PNG rows, newest first.
					String selection = MediaStore.Images.Media.MIME_TYPE
							+ " in ('image/jpeg', 'image/png')";
					String sortOrder = MediaStore.Images.Media.DATE_ADDED
							+ " DESC";
					cursor = this.foldersFragment.getActivity()
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
									selection, null, sortOrder);
					break;
				}
				case HIDDEN: {
					SecretService ss = SecretService.getInstance(this.foldersFragment
							.getActivity().getApplicationContext());
					// The loop below reads the MediaStore column names from this cursor too; id
					// and source_name are read only where the cursor has them.
					cursor = ss.querySecretFile("image/jpeg", "image/png");
					break;
				}
				case NONE:
				default:
					// NONE yields null without a query; the finally block still runs, with cursor
					// still null.
					return null;
				}

				// An index of -1 means the cursor has no such column, and the matching field is
				// then left null.
				int idIndex = cursor.getColumnIndex("id");
				int sourceNameIndex = cursor.getColumnIndex("source_name");
				Map<String, ImageFolderEntity> fileMap = new HashMap<String, ImageFolderEntity>();
				while (cursor.moveToNext()) {
					try {
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						String mimeType = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
						long addedDate = cursor
								.getLong(cursor
										.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

						// images are grouped by the name of their parent directory
						// Folders are keyed by directory name only, so two directories with the
						// same name end up in one entry.
						String folderName = new File(path).getParentFile().getName();

						ImageFolderEntity imageFolderEntity = fileMap
								.get(folderName);
						if (imageFolderEntity == null) {
							imageFolderEntity = new ImageFolderEntity();
							imageFolderEntity.folderType = folderType;
							imageFolderEntity.folderName = folderName;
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
							imageObjectEntity.sourceName = cursor
									.getString(sourceNameIndex);
						}
						imageFolderEntity.imageObjectList
								.add(imageObjectEntity);

					} catch (Exception e) {
						// A row that fails, for example a path with no parent directory, is logged
						// and skipped; the other rows still load.
						e.printStackTrace();
					}
				}
				List<ImageFolderEntity> imageFolderList = new ArrayList<ImageFolderEntity>(
						fileMap.values());

				// Sorted with ImageFolderEntity.compareTo, so DCIM, camera and Download come out
				// as camera, DCIM, Download.
				Collections.sort(imageFolderList);

				return imageFolderList;
			} finally {
				// Runs on every exit, including the NONE return and a thrown exception.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		@Override
		protected void onPostExecute(List<ImageFolderEntity> imageFolderList) {
			// A null list, from NONE, leaves the grid's current adapter in place.
			this.progressDialog.dismiss();
			if (imageFolderList != null) {
				this.foldersFragment.folderGridView
						.setAdapter(new FolderAdapter(
								this.foldersFragment.folderGridView,
								imageFolderList));
			}
		}

	}

	private GridView folderGridView;
	private TextView galleryTextView;
	private TextView hiddenTextView;

	/**
	 * Set by the creator before the fragment is shown; null is treated as NONE.
	 */
	public FolderType folderType;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The folder comes from the clicked cell's Holder, which holds the entity that cell last
		// displayed.
		Holder holder = (Holder) view.getTag();

		GalleryFragment fragment = new GalleryFragment();
		fragment.folderType = this.folderType;
		// The gallery screen gets this same entity object, so images it removes from the list also
		// leave this adapter's list.
		fragment.imageFolderEntity = holder.imageFolderEntity;

		getMainActivity().startFragment(fragment);
	}

}
