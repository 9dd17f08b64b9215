/*
 * Covers the same screens as fragments stacked inside one MainFragmentActivity. Every test starts
 * unlocked on it, with Camera/a.jpg, Camera/b.png, shots/c.jpg and a scanned Camera/notes.txt, and
 * taps through Device. The static helpers read folder labels, view text, media store rows,
 * secret_files records and the Ads log. ActivityScreensTest reuses them and photos, so a hide or
 * restore is checked on both the views and the disk.
 */
package secret.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import secret.files.service.SecretService;

/**
 * The menu, folders, gallery and preview through MainFragmentActivity's stacked fragments, on
 * image files in two folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

	private Device device;
	private SecretService secretService;
	private File camera;
	private File a;
	private File b;

	@Before
	public void setUp() throws Exception {
		device = new Device();
		secretService = SecretService.getInstance(RuntimeEnvironment.getApplication());
		File[] photos = photos();
		a = photos[0];
		b = photos[1];
		camera = a.getParentFile();
		// A one-byte non-image file in Camera; the gallery test still reads Camera(2), so it is
		// not counted as an image.
		try (FileOutputStream out = new FileOutputStream(new File(camera, "notes.txt"))) {
			out.write('x');
		}
		Device.scan(new File(camera, "notes.txt"));
		assertTrue(device.unlock() instanceof MainFragmentActivity);
	}

	/**
	 * Writes and scans Camera/a.jpg, Camera/b.png and shots/c.jpg, and returns the first two.
	 */
	static File[] photos() throws IOException {
		// Files go under the external storage root; Device.image also scans each into the media
		// store.
		File storage = Environment.getExternalStorageDirectory();
		Device.image(new File(storage, "shots"), "c.jpg");
		return new File[] { Device.image(new File(storage, "Camera"), "a.jpg"), Device.image(new File(storage, "Camera"), "b.png") };
	}

	/**
	 * Reads each laid-out cell's label on the front screen's folder grid, such as Camera(2) for
	 * two images; with no folder grid shown, the null grid throws.
	 */
	static List<String> labels(Device device) {
		GridView grid = device.view("folderGridView");
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.labelTextView)).getText().toString());
		}
		return labels;
	}

	/**
	 * Counts media store image rows whose _data is this exact path: 1 while listed, 0 once hidden.
	 */
	static int mediaRows(File file) {
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, "_data=?", new String[] { file.getPath() }, null)) {
			return cursor.getCount();
		}
	}

	/**
	 * The hidden file recorded for an original path, or null.
	 */
	static File secretFile(SecretService secretService, File source) {
		// Looks up by source_name, the original path, and returns the first match's _data as the
		// hidden file.
		try (Cursor cursor = secretService.getSqliteOpenHelper().getReadableDatabase().query("secret_files", null, "source_name=?",
				new String[] { source.getPath() }, null, null, null)) {
			return cursor.moveToNext() ? new File(cursor.getString(cursor.getColumnIndex("_data"))) : null;
		}
	}

	static String text(Device device, String idName) {
		return device.<TextView> view(idName).getText().toString();
	}

	/**
	 * Collects messages logged under the Ads tag in order, such as interstitial requested or
	 * banner requested.
	 */
	static List<String> ads() {
		List<String> ads = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			ads.add(item.msg);
		}
		return ads;
	}

	/**
	 * Opens a folder list from the menu item, then its cell 0, Camera.
	 */
	private void openCamera(String menuItem) {
		device.click(menuItem);
		device.click("folderGridView#0");
		assertEquals("< Camera", text(device, "navigatorTextView"));
	}

	@Test
	public void galleryGroupsImagesByFolder() throws Exception {
		device.click("galleryTextView");
		// On the folder screen the menu item's text becomes a back title.
		assertEquals("< Gallery", text(device, "galleryTextView"));
		assertEquals(Arrays.asList("Camera(2)", "shots(1)"), labels(device));
		GridView grid = device.view("folderGridView");
		ImageView cover = (ImageView) grid.getChildAt(0).findViewById(R.id.roundRectangleImageView);
		// The cover loads in the background; width 40 matches the 40 by 30 images Device writes.
		device.await(() -> cover.getDrawable().getIntrinsicWidth() == 40);
	}

	@Test
	public void hiddenListsTheSecretFiles() {
		File hidden = new File(camera, ".a.secret.file");
		// Hides a by hand: rename it to a dot name and record its original path and mime type.
		assertTrue(a.renameTo(hidden));
		secretService.addSecretFile(hidden.getPath(), a.getPath(), "image/jpeg", 1);
		// A second record points at a file never written; with it the list still shows only
		// Camera(1).
		secretService.addSecretFile(new File(camera, ".g.secret.file").getPath(), "/g.gif", "image/gif", 2);
		device.click("hiddenTextView");
		assertEquals("< Hidden", text(device, "hiddenTextView"));
		assertEquals(Collections.singletonList("Camera(1)"), labels(device));
	}

	@Test
	public void selectingTogglesTheMarkAndTheButtons() {
		openCamera("galleryTextView");
		TextView preview = device.view("previewTextView");
		TextView hide = device.view("switchTextView");
		assertFalse(preview.isEnabled());
		assertFalse(hide.isEnabled());
		assertEquals("Hide", hide.getText().toString());
		// performClick runs the listener even on a disabled view, so the handler's own check
		// answers with the toast.
		device.click("previewTextView");
		assertEquals("No chosen", ShadowToast.getTextOfLatestToast());

		device.click("imageGridView#0");
		device.click("imageGridView#1");
		assertEquals("Hide (2)", hide.getText().toString());
		assertTrue(preview.isEnabled() && hide.isEnabled());
		GridView grid = device.view("imageGridView");
		View mark = grid.getChildAt(0).findViewById(R.id.selectedImageView);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// Tapping a selected cell again clears its mark and lowers the count.
		device.click("imageGridView#0");
		assertEquals(View.INVISIBLE, mark.getVisibility());
		assertEquals("Hide (1)", hide.getText().toString());
	}

	@Test
	public void hidingRenamesRecordsAndUnlistsTheImages() {
		openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("switchTextView");
		// One cell left and the label back to plain Hide, so the selection is cleared after
		// hiding.
		assertEquals(1, device.<GridView> view("imageGridView").getChildCount());
		assertEquals("Hide", text(device, "switchTextView"));
		// Cell order is not fixed here, so the hidden file is whichever original path is now
		// missing.
		File gone = a.exists() ? b : a;
		assertFalse(gone.exists());
		File hidden = secretFile(secretService, gone);
		assertTrue(hidden.exists());
		// The hidden file stays in the same folder under a dot name, and only the hidden file's
		// media row is gone.
		assertEquals(camera, hidden.getParentFile());
		assertTrue(hidden.getName().startsWith("."));
		assertEquals(0, mediaRows(gone));
		assertEquals(1, mediaRows(gone == a ? b : a));
		assertEquals(Collections.singletonList("interstitial requested"), ads());

		device.click("imageGridView#0");
		device.click("switchTextView");
		// Hiding the last Camera image closes the gallery fragment, leaving the folder list with
		// only shots.
		assertNull(device.view("imageGridView"));
		assertEquals(Collections.singletonList("shots(1)"), labels(device));
	}

	@Test
	public void restoringRenamesBackAndRescans() throws Exception {
		openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		device.click("switchTextView");
		device.back();
		openCamera("hiddenTextView");
		assertEquals("Restore", text(device, "switchTextView"));
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		assertEquals("Restore (2)", text(device, "switchTextView"));
		device.click("switchTextView");
		// Wait for the gallery grid to go, which happens only once restoring is done.
		device.await(() -> device.view("imageGridView") == null);
		assertTrue(a.exists() && b.exists());
		assertNull(secretFile(secretService, a));
		assertNull(secretFile(secretService, b));
		assertEquals(1, mediaRows(a));
		assertEquals(1, mediaRows(b));
		assertEquals(Collections.emptyList(), labels(device));

		device.back();
		device.click("galleryTextView");
		assertEquals(Arrays.asList("Camera(2)", "shots(1)"), labels(device));
	}

	@Test
	public void imagesThatCantMoveStayAsTheyWere() throws Exception {
		openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		// The media store still lists a file that is gone from the disk.
		assertTrue(a.delete());
		device.click("switchTextView");
		// a could not move, so it has no record and keeps its media row; the gallery keeps it as
		// its one image.
		assertNull(secretFile(secretService, a));
		assertEquals(1, mediaRows(a));
		assertEquals(1, device.<GridView> view("imageGridView").getCount());
		File hidden = secretFile(secretService, b);
		// Two backs leave the gallery and then the folder list.
		device.back();
		device.back();

		// A new file has taken the hidden one's original path.
		openCamera("hiddenTextView");
		Device.image(camera, "b.png");
		device.click("imageGridView#0");
		// Restoring onto an occupied path leaves the hidden file, its record and the list as they
		// were, with the selection cleared.
		device.click("switchTextView");
		assertTrue(hidden.exists());
		assertEquals(hidden, secretFile(secretService, b));
		assertEquals("Restore", text(device, "switchTextView"));

		// Once the path is free again, the same restore goes through.
		assertTrue(b.delete());
		device.click("imageGridView#0");
		device.click("switchTextView");
		device.await(() -> device.view("imageGridView") == null);
		assertTrue(b.exists());
		assertEquals(1, mediaRows(b));
	}

	@Test
	public void previewPagesTheSelectionAndTogglesTheBars() throws Exception {
		openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		device.click("previewTextView");
		ViewPager pager = device.view("hackyViewPager");
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, device.view("closeImageView").getVisibility());
		// Pages decode in the background; wait for the first page's drawable.
		device.await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

		// A tap on the pager hides the title bar and ad frame; a second tap shows them and puts a
		// banner in the frame.
		MainFragmentActivity main = (MainFragmentActivity) device.click("hackyViewPager");
		assertEquals(View.GONE, main.topTitleBar.getVisibility());
		assertEquals(View.GONE, main.adFrameLayout.getVisibility());
		device.click("hackyViewPager");
		assertEquals(View.VISIBLE, main.topTitleBar.getVisibility());
		assertEquals(View.VISIBLE, main.adFrameLayout.getVisibility());
		assertTrue(main.adFrameLayout.getChildAt(0) instanceof AdView);
		assertEquals(Collections.singletonList("banner requested"), ads());

		device.click("closeImageView");
		// Close removes the preview fragment and keeps both images selected.
		assertNull(device.view("closeImageView"));
		assertNull(device.view("hackyViewPager"));
		assertEquals("Hide (2)", text(device, "switchTextView"));
	}

	@Test
	public void sponsorPicksRequestsAnInterstitial() {
		Activity main = device.click("sponsorPicksTextView");
		assertEquals(Collections.singletonList("interstitial requested"), ads());
		assertSame(main, device.top());
	}

	@Test
	public void backPopsScreensAndAsksBeforeExit() {
		Activity main = device.click("galleryTextView");
		device.back();
		assertNull(device.view("folderGridView"));
		device.back();
		// A second back, now at the menu, asks before exit.
		assertEquals("Exit the Secret Gallery?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertSame(main, device.clickDialog("Cancel"));
		assertFalse(main.isFinishing());
		assertEquals(Collections.emptyList(), ads());
		device.back();
		// Exit finishes the activity, so the stack settles empty and clickDialog returns null;
		// exiting requests one interstitial.
		assertNull(device.clickDialog("Exit"));
		assertTrue(main.isFinishing());
		assertEquals(Collections.singletonList("interstitial requested"), ads());
	}
}
