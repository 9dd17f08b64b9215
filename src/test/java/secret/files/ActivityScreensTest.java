/*
 * Drives the app through Device as separate activities. After unlocking and opening the menu, each
 * test taps views by id name. It then checks which activity comes to the front and what its intent
 * carries. It also checks how hiding, restoring and previewing change the files on disk, the media
 * store rows, the secret_files records and the Ads log. The photo fixtures and read helpers are
 * the static ones from MainFragmentActivityTest, so both classes see the same Camera and shots
 * folders.
 */
package secret.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static secret.files.MainFragmentActivityTest.ads;
import static secret.files.MainFragmentActivityTest.labels;
import static secret.files.MainFragmentActivityTest.mediaRows;
import static secret.files.MainFragmentActivityTest.secretFile;
import static secret.files.MainFragmentActivityTest.text;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import secret.files.domain.FolderType;
import secret.files.service.SecretService;

/**
 * MainFragmentActivity's screens as whole activities, joined by intent extras, from MenuActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensTest {

	/**
	 * A new Device per test clears the SecretService and image loader singletons, so setUp's
	 * getInstance builds a fresh service.
	 */
	private Device device;
	private SecretService secretService;
	private File a;
	private File b;

	@Before
	public void setUp() throws Exception {
		device = new Device();
		secretService = SecretService.getInstance(RuntimeEnvironment.getApplication());
		File[] photos = MainFragmentActivityTest.photos();
		a = photos[0];
		b = photos[1];
		// Unlocking first stores the password and a fresh validate time, so screens that check it
		// on resume open without the password screen.
		device.unlock();
		device.start(MenuActivity.class);
	}

	/**
	 * Opens the Gallery or Hidden folder list, then its first cell, which is Camera, and returns
	 * that gallery.
	 */
	private GalleryActivity openCamera(String menuItem) {
		device.click(menuItem);
		GalleryActivity gallery = (GalleryActivity) device.click("folderGridView#0");
		assertEquals("< Camera", text(device, "navigatorTextView"));
		return gallery;
	}

	@Test
	public void menuOpensFoldersAndFoldersOpenGalleries() {
		Activity menu = device.top();
		FoldersActivity folders = (FoldersActivity) device.click("galleryTextView");
		assertEquals(FolderType.GALLERY, folders.getIntent().getSerializableExtra(FolderType.class.getName()));
		assertEquals(Arrays.asList("Camera(2)", "shots(1)"), labels(device));
		GalleryActivity gallery = (GalleryActivity) device.click("folderGridView#1");
		assertEquals("< shots", text(device, "navigatorTextView"));
		assertEquals(FolderType.GALLERY, gallery.getIntent().getSerializableExtra(FolderType.class.getName()));
		assertEquals(1, device.<GridView> view("imageGridView").getCount());
		// The navigator finishes the gallery, so the same folders instance comes back rather than
		// a new one; on that screen galleryTextView goes back to the menu the same way.
		assertSame(folders, device.click("navigatorTextView"));
		assertSame(menu, device.click("galleryTextView"));

		// With nothing hidden, the Hidden list is empty and the Gallery item is not shown.
		device.click("hiddenTextView");
		assertEquals("< Hidden", text(device, "hiddenTextView"));
		assertNull(device.view("galleryTextView"));
		assertEquals(Collections.emptyList(), labels(device));
	}

	@Test
	public void galleryActivityHidesAndRestores() throws Exception {
		openCamera("galleryTextView");
		device.click("switchTextView");
		assertEquals("No chosen", ShadowToast.getTextOfLatestToast());
		device.click("imageGridView#0");
		assertEquals("Hide (1)", text(device, "switchTextView"));
		device.click("switchTextView");
		// Which image cell 0 holds is not fixed here, so the hidden one is whichever file left its
		// path.
		File gone = a.exists() ? b : a;
		assertTrue(secretFile(secretService, gone).exists());
		assertEquals(0, mediaRows(gone));
		assertEquals(1, device.<GridView> view("imageGridView").getCount());
		device.click("imageGridView#0");
		// Hiding the last Camera image closes the gallery and drops Camera from the folder list.
		assertTrue(device.click("switchTextView") instanceof FoldersActivity);
		assertEquals(Collections.singletonList("shots(1)"), labels(device));
		assertFalse(a.exists() || b.exists());

		device.click("galleryTextView");
		GalleryActivity hidden = openCamera("hiddenTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		assertEquals("Restore (2)", text(device, "switchTextView"));
		device.click("switchTextView");
		// Restoring closes the gallery only after its work is done, so the test waits for the
		// destroy before checking the files.
		device.await(() -> hidden.isDestroyed());
		assertTrue(a.exists() && b.exists());
		assertEquals(1, mediaRows(a));
		assertEquals(1, mediaRows(b));
		assertNull(secretFile(secretService, a));
		assertEquals(Collections.emptyList(), labels(device));
		// Two hides and one restore, each logging one interstitial request.
		assertEquals(Arrays.asList("interstitial requested", "interstitial requested", "interstitial requested"), ads());
	}

	@Test
	public void galleryActivityKeepsImagesThatCantMove() throws Exception {
		GalleryActivity gallery = openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		// a leaves the disk while the media store still lists it.
		assertTrue(a.delete());
		device.click("switchTextView");
		assertNull(secretFile(secretService, a));
		assertEquals(1, mediaRows(a));
		assertSame(gallery, device.top());
		assertEquals(1, device.<GridView> view("imageGridView").getCount());
		File hidden = secretFile(secretService, b);
		device.click("navigatorTextView");
		device.click("galleryTextView");

		openCamera("hiddenTextView");
		// A new file now sits at b's original path, so the restore below leaves the hidden file
		// and its record as they are.
		Device.image(b.getParentFile(), "b.png");
		device.click("imageGridView#0");
		device.click("switchTextView");
		assertTrue(hidden.exists());
		assertEquals(hidden, secretFile(secretService, b));
		// The label losing its count shows the selection was cleared.
		assertEquals("Restore", text(device, "switchTextView"));
	}

	@Test
	public void imageActivityPagesTheSelection() throws Exception {
		GalleryActivity gallery = openCamera("galleryTextView");
		device.click("imageGridView#0");
		device.click("imageGridView#1");
		ImageActivity image = (ImageActivity) device.click("previewTextView");
		assertEquals(2, ((java.util.List<?>) image.getIntent().getSerializableExtra("selectedImageList")).size());
		ViewPager pager = device.view("hackyViewPager");
		assertEquals(2, pager.getAdapter().getCount());
		// Pages decode in the background; wait until the first page has a drawable.
		device.await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

		// The first tap hides the title bar and ad frame; the second shows them again and fills
		// the frame with a banner.
		device.click("hackyViewPager");
		assertEquals(View.GONE, image.findViewById(R.id.topTitleBar).getVisibility());
		assertEquals(View.GONE, image.findViewById(R.id.adFrameLayout).getVisibility());
		device.click("hackyViewPager");
		assertEquals(View.VISIBLE, image.findViewById(R.id.topTitleBar).getVisibility());
		assertTrue(((android.view.ViewGroup) image.findViewById(R.id.adFrameLayout)).getChildAt(0) instanceof AdView);
		assertEquals(Collections.singletonList("banner requested"), ads());

		// Closing returns to the same gallery with both images still selected.
		assertSame(gallery, device.click("closeImageView"));
		assertEquals("Hide (2)", text(device, "switchTextView"));
	}
}
