package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A puzzle board, containing rows, columns and tiles.
 */
public final class PuzzleBoard {

	// board dimensions
	public int rows = 3;
	/**
	 * Cell layout, drawing and shuffle follow these sizes.
	 */
	public int cols = 3;
	// the maximum index of a tile (0-based with zero as top left)
	public int lastIndex = rows * cols - 1;
	// the movable tiles on the board
	private Tile[][] tiles;
	// cursor position
	public int cr = rows - 1; // Current selection row
	/**
	 * The cursor starts on the bottom right cell, which is where the empty tile is created.
	 */
	public int cc = cols - 1; // Current selection column
	// selection position
	public int sr; // Selected Tile row
	/**
	 * sr and sc only mean something while isSelected is true.
	 */
	public int sc; // Selected Tile column

	// indicates that a tile is currently selected
	public boolean isSelected = false;
	// 0 while playing, 1 while paused
	public int state;
	// select position
	public Image selectorImage;
	// hold position
	public Image holdImage;
	// bg image
	public Image bgImage;

	// constructor
	public PuzzleBoard() {
		// initialise the puzzle tiles
		tiles = new Tile[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				boolean isEmpty = false;
				// set the bottom right tile to be empty
				if ((r == rows - 1) && (c == cols - 1)) {
					isEmpty = true;
				}
				try {
					// solvedIndex runs 0..8 across the rows, the order isSolved checks. The empty
					// bottom right tile gets 8.
					tiles[r][c] = new Tile(r * rows + c, this, isEmpty);
				} catch (Exception e) {
					System.out.println(r + " " + c);
				}
			}
		}

		// shuffle the board a suitable number of times to get a good random
		// starting position
		shuffle(100);
		// The images load after the tiles and the shuffle. If one fails, it and the ones after it
		// stay null.
		try {
			selectorImage = Image.createImage("/selector.png");
			holdImage = Image.createImage("/selected.png");
			bgImage = Image.createImage("/bg_game.png");
		} catch (Exception e) {

		}
	}

	// draw the board
	public final void draw(Graphics g) {
		// clear the screen
		g.setColor(0x000000);
		// state 0 is play and 1 is pause. -7 switches between them.
		g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		if (state == 0) {
			// draw the current board position
			drawTiles(g);

			// draw the cursor
			drawCursor(g);

			// draw status text
			if (isSolved()) {
				// warn of a won puzzle
				String message = "Congratulations!";
				// The box is centred with 5 px of padding on each side, so its width is the text
				// width plus 10.
				int messageLength = g.getFont().stringWidth(message);
				int messageHeight = g.getFont().getHeight();
				// draw a red bordered, black box
				g.setColor(0x000000);
				g.fillRect(MainCanvas.screenWidth / 2 - messageLength / 2 - 5,
						MainCanvas.screenHeight / 2 - (messageHeight / 2),
						messageLength + 10, messageHeight + 10);
				g.setColor(0xff0000);
				g.drawRect(MainCanvas.screenWidth / 2 - messageLength / 2 - 5,
						MainCanvas.screenHeight / 2 - (messageHeight / 2),
						messageLength + 10, messageHeight + 10);
				g.setColor(0xFFFFFF);
				g
						.drawString(message, MainCanvas.screenWidth / 2,
								MainCanvas.screenHeight / 2
										- (messageHeight / 4), Graphics.TOP
										| Graphics.HCENTER);
				g.setColor(0x000000);
			}

			// add the text for the soft keys on the screen
			MainCanvas.drawSoftKeys(g, "", "Pause");

		} // this should display pause menu + tell user how to quit the game
		else if (state == 1) {
			g.drawString("Game Paused", MainCanvas.screenWidth / 2,
					MainCanvas.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
			g.drawString("To quit, hit the '1' key.",
					MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2
							+ (MainCanvas.fontHeight + 3), Graphics.TOP
							| Graphics.HCENTER);
			MainCanvas.drawSoftKeys(g, "", "Resume");

		}
	}

	// draw the cursor
	private void drawCursor(Graphics g) {
		// Same argument order as Tile.draw, so the cursor lands on the cell of the tile at (cr,
		// cc).
		g.drawImage(selectorImage, cellX(cc), cellY(cr), Graphics.TOP | Graphics.LEFT);
		// we are selecting a tile so render the cursor
		if (isSelected) {
			g.drawImage(holdImage, cellX(sc), cellY(sr), Graphics.TOP
					| Graphics.LEFT);
		}
	}

	// draw the board tiles
	private void drawTiles(Graphics g) {
		// draw each tile in the board
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				tiles[r][c].draw(g, r, c);
			}
		}
	}

	// process key events
	public final void handleKey(int keyCode) {
		// While paused only -7 (resume) and '1' (back to the menu) act. All other keys are
		// ignored.
		System.out.println(keyCode);

		// while paused allow the user to exit this state of the game
		if (state == 1) { // pause
			switch (keyCode) {
			case -7:
				// resume game
				state = 0;
				break;
			case '1':
				// return to main menu
				MainCanvas.state = 0;
				break;
			}
		} else {

			// Arrow codes -1..-4 and keypad digits both move the cursor. A move that would leave
			// the board is dropped.
			switch (keyCode) {
			case -7:
				// pause the game
				state = 1;
				break;

			// Fire or '5' works in three steps. The first press holds the tile under the cursor. A
			// press on that same cell releases it. A press on the adjacent empty cell moves the
			// tile there.
			case -5:
			case '5':
					// select tile
					if (!isSelected) {
						sr = cr;
						sc = cc;
						isSelected = true;
					MainCanvas.sound.play(1);
				} else if ((sr == cr) && (sc == cc)) {
						// release the selected tile
					isSelected = false;
				} else if (canSwap(sr, sc, cr, cc)) {
					// swap the selected tile with an empty cell at the	current cursor position
					swapTiles(cr, cc, sr, sc);
					isSelected = false;
					MainCanvas.sound.play(2);
					if (isSolved()) {
						MainCanvas.sound.play(3);
					}
				} else {
						// A refused move plays the select sound, not the place sound.
						MainCanvas.sound.play(1);
						}
				break;
			case -2:
			case '8':
				if (!isOutside(cr + 1, cc)) {
					cr++;
				}
				break;
			case -1:
			case '2':
				if (!isOutside(cr - 1, cc)) {
					cr--;
				}
				break;
			case -4:
			case '6':
				if (!isOutside(cr, cc + 1)) {// dont wanna be outside of game range
					cc++;
				}
				break;
			case -3:
			case '4':
				if (!isOutside(cr, cc - 1)) {// dont wanna be outside of game range
					cc--;
					}
				break;
				// '0' mirrors the held tile. With nothing held it does nothing.
				case '0': // 'flip pieces
				if (isSelected) { // must have piece selected
					tiles[sr][sc].flipped = !tiles[sr][sc].flipped;
				}

			}
		}
	}

	// return the pixel coordinate of the left side of the given column
	public static int cellX(int col) {
		// Index 0 starts at x = 20 and each step adds 68 px, so index 2 is at 156.
		return 20 + col * Tile.tileWidth;
	}

	// return the pixel coordinate of the top side of the given row
	public static int cellY(int row) {
		// Index 0 starts at y = 84, so index 2 is at 84 + 136 = 220.
		return 84 + row * Tile.tileHeight;
	}

	/**
	 * determines if the indicated position lies outside of the bounds of the
	 * board
	 * 
	 * @param r
	 *            the row to check (zero at top)
	 * @param c
	 *            the column to check (zero at left)
	 * @return true if the indicated row and column location is outside of the
	 *         board
	 */
	private boolean isOutside(int r, int c) {
		if (r < 0 || r >= rows)
			return true;
		if (c < 0 || c >= cols)
			return true;
		return false;
	}

	/**
	 * Returns the row of the first empty cell in reading order.
	 */
	private int findEmptyRow() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// for each position check if the position is currently empty
				if (tiles[r][c].isEmpty)
					return r;
			}
		}
		// should never happen and would indicate a corrupt board
		return -1;
	}
	
	private int findEmptyCol() {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// for each position check if the position is currently empty
				if (tiles[r][c].isEmpty)
					return c;
			}
		}
		// should never happen and would indicate a corrupt board
		return -1;
	}
	
	/**
	 * True only when (r2, c2) is on the board, is directly next to (r1, c1) by row or column, and
	 * holds the empty tile. Diagonal cells are refused.
	 */
	private boolean canSwap(int r1, int c1, int r2, int c2) {
		if ((r1 == r2) && (c1 == c2)) {
			// selection is the same as current cursor position
			return false;
		}
		if (isOutside(r2, c2)) {
			// out of bounds
			return false;
		}
		// must be either the same row and next column
		// or same column and next row
		if ((((r1 + 1) == r2) || ((r1 - 1) == r2)) && (c1 == c2)
				|| (r1 == r2) && (((c1 + 1) == c2) || ((c1 - 1) == c2))) {
			// if we have reached this point then the selection (r1,c1) is next
			// to the current cursor (r2,c2)
		} else {
			return false;
		}
		// The empty cell is found by scanning, so every check walks the board twice.
		if ((findEmptyRow() == r2) && (findEmptyCol() == c2)) {
			// position 2 must currently be the empty cell
			return true;
		}
		return false;
	}

	// swap two tiles on the board
	private void swapTiles(int r1, int c1, int r2, int c2) {
		// Tile objects are exchanged, so each tile keeps its solvedIndex and flip flag wherever it
		// moves.
		Tile tile1 = tiles[r1][c1];
		Tile tile2 = tiles[r2][c2];
		tiles[r1][c1] = tile2;
		tiles[r2][c2] = tile1;
	}

	// check if the puzzle has been solved
	private boolean isSolved() {
		// Solved means solvedIndex reads 0, 1, 2, ... in row-major order. Flip flags are not
		// checked.
		int expectedIndex = 0;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (expectedIndex != tiles[r][c].solvedIndex) {
					return false;
				}
				expectedIndex++;
			}
		}
		return true;
	}

	/**
	 * randomly shuffle the tiles on the board
	 * 
	 * @param times
	 *            the number of random tile swaps to attempt
	 */
	private void shuffle(int times) {
		// Each pass picks a random cell and slides it into the empty cell when the two are
		// adjacent, a move a player could make, so the board stays solvable.
		Tile temp;
		// one generator for all passes, as generators made in the same millisecond repeat
		Random r = new Random();
		for (int i = 0; i < times; i++) {

			// 0, 0 corresponds to TOP LEFT
			// the absolute value of nextInt % rows is a row on the board, and likewise for cols
			int row = Math.abs(r.nextInt() % rows);
			int col = Math.abs(r.nextInt() % cols);
			// the empty cell
			int emptyRow = findEmptyRow();
			int emptyCol = findEmptyCol();
			System.out.println(row + "," + col + "," + emptyRow + "," + emptyCol);
			if (!canSwap(row, col, emptyRow, emptyCol))
				continue;
			temp = tiles[row][col];
			tiles[row][col] = tiles[emptyRow][emptyCol];
			tiles[emptyRow][emptyCol] = temp;
		}
	}
}
