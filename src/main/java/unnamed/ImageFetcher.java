package unnamed;

import javax.microedition.lcdui.Image;

final class ImageFetcher implements Runnable {

	private final DownloadScreen pfriend;

	ImageFetcher(DownloadScreen dp) {
		pfriend = dp;
	}

	public final void run() {
		System.out.println("start get image");
		// get the image from the loader
		if (pfriend.loader == null) {
			pfriend.loader = new ImageLoader(pfriend.serverUrl);
		}
		try {
			Thread.sleep(2000);
			// menuCursor 0 restores the default sheet. Any n > 0 loads images[n - 1], matching the
			// menu built by ListFetcher.
			int index = pfriend.menuCursor;
			Image i;
			if (pfriend.menuCursor == 0) {
				// return to default image
				Tile.setSheet(null);
			} else {
				i = pfriend.loader.loadImage(pfriend.useOnline,
						pfriend.images[index - 1]);
				// loadImage returns null on failure, and setSheet(null) then falls back to the
				// default sheet.
				Tile.setSheet(i);
			}
			pfriend.selectedIndex = index;
			pfriend.state = 2; // Selecting tiles
		} catch (Exception e) {
			System.out.println("Error in getting image");
			pfriend.state = 4;
		}
	}
}
