/*
 * Shows one folder's images in a grid and lets the user toggle a selection, preview it, and move
 * the selected images between the gallery and the hidden set. GalleryAdapter owns the selection
 * list, which the fragment reads for button state, preview and moves. Hiding renames each file to
 * a dot name beside it, records it with SecretService and deletes its MediaStore row. Restoring
 * renames it back, drops the record and rescans the original paths through a
 * MediaScannerConnection. After either move cleanSelected removes the moved images from the folder
 * entity, closing the screen once the folder is empty.
 */
package secret.files.fragment;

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

import secret.files.R;
import secret.files.domain.FolderType;
import secret.files.domain.ImageFolderEntity;
import secret.files.domain.ImageObjectEntity;
import secret.files.service.SecretService;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseFragment;
import secret.files.support.LocaleImageLoader;
import secret.files.support.Toast;
import secret.files.view.SquareImageView;

public class GalleryFragment extends BaseFragment implements MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Key for the second, keyed tag on each image view; View.setTag(int, Object) rejects keys
     * whose top byte is below 2, and this key's top byte is 4.
     */
    private static final int IMAGE_OBJECT_ENTITY_TAG = 0x04000000;

    /**
     * Feeds the folder's image list to the grid in the entity's order and owns the selection.
     */
    private static class GalleryAdapter extends BaseAdapter implements LocaleImageLoader.OnBitmapLoadedListener {
        /**
         * Selected images, matched by identity since ImageObjectEntity does not override equals;
         * the fragment reads and changes this list directly.
         */
        private final ArrayList<ImageObjectEntity> selectedImageList = new ArrayList<ImageObjectEntity>();
        private final GalleryFragment galleryFragment;
        private final int size;
        private final ImageFolderEntity imageFolderEntity;

        public GalleryAdapter(GalleryFragment galleryFragment, ImageFolderEntity imageFolderEntity) {
            this.galleryFragment = galleryFragment;
            this.imageFolderEntity = imageFolderEntity;
            // Thumbnail edge is a third of the screen width, e.g. 360 px on a 1080 px wide screen.
            size = galleryFragment.getActivity().getResources().getDisplayMetrics().widthPixels / 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(this.galleryFragment.getApplicationContext(), R.layout.item_grid_gallery, null);
            }

            LoadImageTaskHolder holder = (LoadImageTaskHolder) convertView.getTag();
            if (holder == null) {
                convertView.setTag(holder = new LoadImageTaskHolder(this, convertView));
            }

            ImageObjectEntity imageObjectEntity = this.getItem(position);
            // Resets a recycled view to the placeholder first, so the previous image does not show
            // while this one loads.
            holder.rectangleImageView.setImageResource(R.drawable.ic_default_image);
            // The keyed tag carries the entity for taps, while the plain tag carries the path that
            // onBitmapLoaded searches for; both are reset on each bind because views are recycled.
            holder.rectangleImageView.setTag(IMAGE_OBJECT_ENTITY_TAG, imageObjectEntity);
            holder.rectangleImageView.setTag(imageObjectEntity.imagePath);
            // Selection state is reapplied from the list on each bind, since a recycled view may
            // carry another image's overlay.
            holder.setVisibility(this.selectedImageList.contains(imageObjectEntity));
            LocaleImageLoader.getInstance().loadImage(imageObjectEntity.imagePath, this.size, this.size, this);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public ImageObjectEntity getItem(int position) {
            return this.imageFolderEntity.imageObjectList.get(position);
        }

        @Override
        public int getCount() {
            return this.imageFolderEntity.imageObjectList.size();
        }

        /**
         * Toggles membership and returns true when the image is now selected; the buttons are
         * refreshed either way.
         */
        public boolean switchSelectedImage(ImageObjectEntity imageObjectEntity) {
            boolean result;
            if (this.selectedImageList.contains(imageObjectEntity)) {
                result = false;
                this.selectedImageList.remove(imageObjectEntity);
            } else {
                result = true;
                this.selectedImageList.add(imageObjectEntity);
            }
            this.galleryFragment.refreshSwitchButton();
            return result;
        }

        @Override
        public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
            // Null when no cell is tagged with this path any more, so a bitmap that arrives after
            // recycling is dropped.
            SquareImageView squareImageView = (SquareImageView) this.galleryFragment.imageGridView.findViewWithTag(imagePath);
            if (squareImageView != null) {
                squareImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Per-cell views kept in the cell's tag; a tap anywhere on the cell toggles its image.
     */
    private static class LoadImageTaskHolder implements AutoInjecter.ViewFinder, View.OnClickListener {

        @AutoInjecter.InjectIgnore
        private final View gridItem;

        private SquareImageView rectangleImageView;
        private ImageView selectedImageView;

        private final GalleryAdapter galleryAdapter;

        public LoadImageTaskHolder(GalleryAdapter galleryAdapter, View gridItem) {
            this.galleryAdapter = galleryAdapter;
            this.gridItem = gridItem;

            AutoInjecter.inject(this, Object.class, this);

            this.gridItem.setOnClickListener(this);
        }

        /**
         * Sets the check view and the image mask together from one flag, so they agree with the
         * selection.
         */
        public void setVisibility(boolean visibility) {
            this.selectedImageView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            this.rectangleImageView.setMask(visibility);
        }

        @Override
        public View findViewById(int viewId) {
            return this.gridItem.findViewById(viewId);
        }

        @Override
        public View findViewByName(String viewIdName) {
            int viewId = this.gridItem.getResources().getIdentifier(viewIdName, "id", this.gridItem.getContext().getPackageName());
            return this.gridItem.findViewById(viewId);
        }

        @Override
        public void onClick(View v) {
            // Reads the entity from the tag set by the latest getView, so after recycling the tap
            // acts on the image now shown.
            ImageObjectEntity imageObjectEntity = (ImageObjectEntity) this.rectangleImageView.getTag(IMAGE_OBJECT_ENTITY_TAG);
            if (this.galleryAdapter.switchSelectedImage(imageObjectEntity)) {
                this.setVisibility(true);
            } else {
                this.setVisibility(false);
            }
        }
    }

    /**
     * Set by the creator before the fragment is shown; onViewCreated dereferences it, and
     * cleanSelected changes its image list in place.
     */
    public ImageFolderEntity imageFolderEntity;

    private GridView imageGridView;
    private TextView navigatorTextView;

    private TextView previewTextView;
    private TextView switchTextView;

    private GalleryAdapter galleryAdapter;

    public FolderType folderType;
    /**
     * Button label for the current set; stays null for NONE, where refreshSwitchButton leaves the
     * buttons untouched.
     */
    private String switchText;
    /**
     * Created in onViewCreated and connected only when a restore has files to scan.
     */
    private MediaScannerConnection mConnection;
    /**
     * Scans still to complete. They share the connection, so only the last one disconnects it.
     */
    private int pendingScans;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Treats an unset type as NONE so the switches here and in the handlers never see null.
        this.folderType = (this.folderType == null) ? FolderType.NONE
                : this.folderType;

        switch (this.folderType) {
            case GALLERY:
                this.switchText = getString(R.string.button_hidden);
                break;
            case HIDDEN:
                this.switchText = getString(R.string.button_restore);
                break;
            default:
                break;
        }

        this.navigatorTextView.setText("< " + this.imageFolderEntity.folderName);

        // The adapter must exist before refreshSwitchButton, which reads its selection.
        this.imageGridView.setAdapter(this.galleryAdapter = new GalleryAdapter(this,
                this.imageFolderEntity));
        this.refreshSwitchButton();

        mConnection = new MediaScannerConnection(this.getApplicationContext(), this);
    }

    private void refreshSwitchButton() {
        final int size = this.galleryAdapter.selectedImageList.size();

        switch (this.folderType) {
            case GALLERY:
            case HIDDEN: {
                // Preview and switch are enabled only while something is selected; with three
                // selected the label becomes switchText followed by " (3)".
                this.previewTextView.setEnabled(size != 0);
                this.switchTextView.setEnabled(size != 0);

                this.switchTextView
                        .setText(size == 0 ? this.switchText :
                                this.switchText + " (" + size + ")");
                break;
            }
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
        if (this.galleryAdapter.selectedImageList.isEmpty()) {
            Toast.showToast(getApplicationContext(), "No chosen");
        } else {
            ImageFragment fragment = new ImageFragment();
            // Hands over the adapter's own list, not a copy.
            fragment.selectedImageList = this.galleryAdapter.selectedImageList;
            getMainActivity().startFragment(fragment);
        }
    }

    @AutoInjecter.ViewIdOnClickListener(R.id.switchTextView)
    private void onSwitchClicked(TextView switchTextView) {
        if (this.galleryAdapter.selectedImageList.isEmpty()) {
            Toast.showToast(getApplicationContext(), "No chosen");
        } else {
            switch (this.folderType) {
                case GALLERY: {
                    // A copy is walked, since an image that can't be moved leaves the selection.
                    for (ImageObjectEntity ioe : new ArrayList<ImageObjectEntity>(this.galleryAdapter.selectedImageList)) {
                        // The original path is kept in sourceName before imagePath is overwritten;
                        // a restore later moves the file back there.
                        ioe.sourceName = ioe.imagePath;

                        // hide the image by renaming it to a dot file in the same directory
                        ioe.imagePath = new File(new File(ioe.sourceName)
                                .getParentFile(), "." + UUID.randomUUID().toString() + ".secret.file").getAbsolutePath();

                        // Drops any cached bitmap for the old path before the file leaves it.
                        LocaleImageLoader.getInstance().clearCache(ioe.sourceName);
						if (!new File(ioe.sourceName).renameTo(new File(ioe.imagePath))) {
							// The file stays where it was, so it is neither recorded nor unlisted,
							// and stays in the grid.
							ioe.imagePath = ioe.sourceName;
							this.galleryAdapter.selectedImageList.remove(ioe);
							continue;
						}
						// The record id from SecretService is kept on the entity so a restore can
						// remove the record.
						ioe.id = SecretService.getInstance(this.getApplicationContext()).addSecretFile(
								ioe.imagePath, ioe.sourceName, ioe.mimeType, ioe.addedDate);
						
                        // Deleting the MediaStore row keyed by the old path takes the image out of
                        // the gallery listing.
                        this.getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{ioe.sourceName});
                    }
                    // Each image still selected was moved, so cleanSelected takes them out of this
                    // folder.
                    cleanSelected();
                    break;
                }
                case HIDDEN: {
                    for (ImageObjectEntity ioe : new ArrayList<ImageObjectEntity>(this.galleryAdapter.selectedImageList)) {
                        // A file that another one has replaced at the original path, or that can't
                        // be moved back, stays hidden and recorded, and stays in the grid.
                        if (!new File(ioe.sourceName).exists() && new File(ioe.imagePath).renameTo(new File(ioe.sourceName))) {
                            // The record is removed only once the file is back at its original
                            // path.
                            SecretService.getInstance(getApplicationContext())
                                    .removeSecretFile(ioe.id);
                        } else {
                            this.galleryAdapter.selectedImageList.remove(ioe);
                        }
                    }
                    // onMediaScannerConnected then scans each restored sourceName, and
                    // cleanSelected runs once the last scan completes. With none restored there
                    // is nothing to scan.
                    if (this.galleryAdapter.selectedImageList.isEmpty()) {
                        cleanSelected();
                    } else {
                        mConnection.connect();
                    }
                    break;
                }
                case NONE:
                default:
                    return;
            }
            // Reached after either move, but not for NONE, which returns earlier.
            getMainActivity().requestInterstitialAd();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        // The count is set before any scan starts, so an early completion cannot reach zero while
        // scans remain; the selection must stay unchanged until cleanSelected runs.
        pendingScans = this.galleryAdapter.selectedImageList.size();
        for (ImageObjectEntity ioe : this.galleryAdapter.selectedImageList) {
            mConnection.scanFile(ioe.sourceName, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // With three scans, the first two completions take the count to 2 and 1 and return; the
        // third reaches 0 and ends the restore.
        if (--pendingScans > 0) {
            return;
        }
        mConnection.disconnect();
        // Posted to the grid view so cleanSelected, which updates views, runs on the UI thread.
        this.imageGridView.post(new Runnable() {
            @Override
            public void run() {
                cleanSelected();
            }
        });
    }

    private void cleanSelected() {
        // Removes the moved images by identity from the folder list, which the folder grid's
        // adapter also holds.
        this.imageFolderEntity.imageObjectList.removeAll(this.galleryAdapter.selectedImageList);
        // An emptied folder has nothing left to show, so the screen closes instead of redrawing.
        if (this.imageFolderEntity.imageObjectList.isEmpty()) {
            finish();
        } else {
            // Otherwise the selection is cleared and the grid and buttons are redrawn.
            this.galleryAdapter.selectedImageList.clear();
            this.galleryAdapter.notifyDataSetChanged();
            this.refreshSwitchButton();
        }
    }
}
