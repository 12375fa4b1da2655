/*
 * Holds one image-list entry: display name, resource file name and declared length.
 */
package unnamed;

public final class ImageInfo {
	public ImageInfo(String n, String f, int l) {
		name = n;
		fileName = f;
		length = l;
	}
	
    public String name;
    public String fileName;
    public int length;
}
