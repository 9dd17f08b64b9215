/*
 * Checks the natural order of image folders: names compare ignoring case, and folders whose names
 * then match are put in order of image count, fewer first.
 */
package secret.files.domain;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ImageFolderEntityTest {

	private static ImageFolderEntity folder(String name, int images) {
		ImageFolderEntity folder = new ImageFolderEntity();
		folder.folderName = name;
		// nCopies repeats one shared entity, so the folders differ only in name and in the size of
		// this list.
		folder.imageObjectList = Collections.nCopies(images, new ImageObjectEntity());
		return folder;
	}

	@Test
	public void sortsByNameIgnoringCaseThenByCount() {
		ImageFolderEntity bigCamera = folder("camera", 5);
		ImageFolderEntity camera = folder("Camera", 3);
		ImageFolderEntity screenshots = folder("Screenshots", 1);
		List<ImageFolderEntity> folders = Arrays.asList(screenshots, bigCamera, camera);
		Collections.sort(folders);
		assertEquals(Arrays.asList(camera, bigCamera, screenshots), folders);
	}
}
