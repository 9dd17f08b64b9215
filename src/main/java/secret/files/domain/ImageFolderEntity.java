/*
 * Groups images under one folder name, with the folder's set type and added time; folders order by
 * name ignoring case, then by image count.
 */
package secret.files.domain;

import java.io.Serializable;
import java.util.List;

public class ImageFolderEntity implements Comparable<ImageFolderEntity>, Serializable{

	private static final long serialVersionUID = -7170833502852951012L;

	public FolderType folderType;
	
	public String folderName;
	
	@Override
	public int compareTo(ImageFolderEntity another) {
		int re;
		// A null name sorts before any non-null one.
		if (this.folderName == null) {
			if (another.folderName == null) {
				re = 0;
			} else {
				re = -1;
			}
		} else {
			re = this.folderName.compareToIgnoreCase(another.folderName);
		}
		// Equal names fall back to list size, smaller first: "Camera" with 5 images against
		// "camera" with 3 gives 5 - 3 = 2, so the larger folder sorts after.
		if (re == 0) {
			if (this.imageObjectList == null) {
				if (another.imageObjectList == null) {
					re = 0;
				} else {
					re = -1;
				}
			} else {
				re = this.imageObjectList.size() - another.imageObjectList.size();
			}
		}
		return re;
	}

	public List<ImageObjectEntity> imageObjectList;
	
	public long addedTime;
}
