/*
 * Checks the local image loader: a file is decoded against a target size using the smaller of its
 * width and height ratios, a missing path never reaches the callback, and clearing a path's cache
 * makes the next load decode again.
 */
package secret.files.support;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import secret.files.Device;

@RunWith(RobolectricTestRunner.class)
public class LocaleImageLoaderTest {

	@Test
	public void decodesAtTheSmallerScaleAndSkipsMissingFiles() throws Exception {
		Device device = new Device();
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> loaded = new ArrayList<String>();
		// No callback may come for this missing path, and the single entry asserted below shows
		// that none did.
		LocaleImageLoader.getInstance().loadImage("/no/such.png", 100, 100, (path, bitmap) -> loaded.add(path));
		// Into 100x100 the ratios are 4 and 1, and the smaller one keeps the full size.
		LocaleImageLoader.getInstance().loadImage(file.getPath(), 100, 100,
				(path, bitmap) -> loaded.add(bitmap.getWidth() + "x" + bitmap.getHeight()));
		device.await(() -> !loaded.isEmpty());
		// After the first result arrives, the pause and settle leave time for any late callback
		// before the list is checked.
		Thread.sleep(200);
		device.settle();
		assertEquals(List.of("400x100"), loaded);

		// Another image at the same path is decoded afresh once the path's cache is cleared.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Into 100x100 the ratios are 2 and 0.5, so the full size stays again, and 200x50 can
			// only come from a fresh decode, not from the cached 400x100.
			Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LocaleImageLoader.getInstance().clearCache(file.getPath());
		LocaleImageLoader.getInstance().loadImage(file.getPath(), 100, 100,
				(path, bitmap) -> loaded.add(bitmap.getWidth() + "x" + bitmap.getHeight()));
		device.await(() -> loaded.size() == 2);
		assertEquals("200x50", loaded.get(1));
	}
}
