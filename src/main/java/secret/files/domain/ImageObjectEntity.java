/*
 * One image: its path, MIME type, time added and set type, plus a record id and prior path once
 * hidden.
 */
package secret.files.domain;

import java.io.Serializable;

public class ImageObjectEntity implements Serializable {
	
	private static final long serialVersionUID = -7300634631162192763L;
	
	public FolderType folderType;
	public String sourceName;
	public String imagePath;
	public String mimeType;
	public String id;
	public long addedDate;
}
