package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One puzzle piece. All tiles share one static sheet laid out as a horizontal strip, with tile k
 * at x = k * tileWidth.
 */
public final class Tile {
	public static int tileWidth = 68; // default tile width
	public static int tileHeight = 68; // default tile height
	public PuzzleBoard board; // The PuzzleBoard owning this tile
	public static Image sheet; // The current tilesheet
	public boolean flipped = false; // flip this tile?
	public boolean isEmpty; // empty tile have no image on them
	// the index value of the tile for where it should be on a solved board.
	// 0,1,2,3.... c*r-1
	public int solvedIndex;
	public static String sheetPath = "/tileImages.png";

	/**
	 * constructs the tile
	 * 
	 * @param index
	 *            the index of the tile on a solved board
	 * @param b
	 *            the puzzle board owning the tile
	 * @param isEmpty
	 *            whether the tile is the empty cell
	 */
	public Tile(int index, PuzzleBoard b, boolean isEmpty) {
		// Only the first tile built loads the sheet. Later tiles, including those of new boards,
		// reuse it.
		if (sheet == null) {
			try {
				sheet = Image.createImage(sheetPath);
			} catch (Exception e) {
				System.out.println("error creating images");
			}
		}

		solvedIndex = index;
		board = b;
		this.isEmpty = isEmpty;

	}

	/**
	 * Sets the current sheet of tiles to be used
	 * 
	 * @param s
	 *            the new set of tiles, or null for the default sheet
	 */
	public static void setSheet(Image s) {
		// null reloads the default file. If that load fails, the current sheet is kept.
		try {
			if (s == null) {
				sheet = Image.createImage(sheetPath);
			} else {
				sheet = s;
			}
		}

		catch (Exception e) {
			// keep the current sheet
		}
	}

	/**
	 * draw the tile at the given cursor
	 * 
	 * @param g
	 *            the graphics to render upon
	 * @param row
	 *            the tile row to render (zero top)
	 * @param col
	 *            the tile column to render (zero left)
	 */
	public final void draw(Graphics g, int row, int col) {
		// don't bother rendering an empty tile
		if (isEmpty == true)
			return;

		int x = PuzzleBoard.cellX(col);
		int y = PuzzleBoard.cellY(row);

		// clip to the tile so only its part of the sheet is drawn
		g.setClip(x, y, tileWidth, tileHeight);
		if (flipped == false) {
			// The sheet is shifted left by solvedIndex widths so this tile's slice falls inside
			// the clip. For index 2 at x = 20, the sheet is drawn at 20 - 136 = -116.
			g.drawImage(sheet, (x - (solvedIndex * tileWidth)), y, Graphics.TOP
					| Graphics.LEFT);
		} else {
			// draw the mirrored sheet, offset so this tile's part lands in the clip
			g.setClip(x, y, tileWidth, tileHeight);
			// Mirroring reverses the strip, so slice k ends up at position lastIndex - k. Index 2
			// of 0..8 is at 6.
			int offs = (board.lastIndex - solvedIndex);
			int x1 = x - (offs * tileWidth);
			g.drawRegion(sheet, 0, 0, sheet.getWidth(), sheet.getHeight(),
					Sprite.TRANS_MIRROR, (x1), y, Graphics.TOP | Graphics.LEFT);
		}

		// remove the clip from the screen
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
	}

}
