/*
 * Tells which image set a folder or image belongs to: the gallery, the hidden set, or neither.
 */
package secret.files.domain;

public enum FolderType {
	NONE, GALLERY, HIDDEN
}
