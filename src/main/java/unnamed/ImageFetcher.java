/*
 * Runs off the UI thread to apply the sheet for the entry at the download cursor, then reports
 * through the screen's state.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageFetcher implements Runnable {

	private final DownloadScreen screen;

	ImageFetcher(DownloadScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		System.out.println("start get image");
		// get the image from the loader
		if (screen.loader == null) {
			screen.loader = new ImageLoader(screen.serverUrl);
		}
		try {
			Thread.sleep(2000);
			// The cursor is read once; entry i loads images[i - 1], matching the menu's one-slot
			// offset.
			int index = screen.menuCursor;
			Image sheet;
			if (screen.menuCursor == 0) {
				// return to default image
				Tile.setSheet(null);
			} else {
				sheet = screen.loader.loadImage(screen.useOnline,
						screen.images[index - 1]);
				// loadImage returns null on failure, and setSheet(null) then reloads the default
				// sheet.
				Tile.setSheet(sheet);
			}
			screen.selectedIndex = index;
			screen.state = 2; // Selecting tiles
		} catch (Exception e) {
			System.out.println("Error in getting image");
			screen.state = 4;
		}
	}
}
