/*
 * Runs puzzle scenarios on one started MIDlet. A listener on every sound player records which
 * tracks reached end of media. Each test starts a fresh board from the menu. The board's tiles
 * grid is read by reflection and can be rearranged in place to set up a position. The tests cover
 * holding and moving tiles, drawing, solvability of new boards, and pause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PuzzleTest {

    // the tracks that have played to their end
    static final Set<Integer> played = ConcurrentHashMap.newKeySet();

    @BeforeClass
    public static void start() {
        Phone.start();
        Player[] players = MainCanvas.sound.players;
        for (int i = 0; i < players.length; i++) {
            assertNotNull("track " + i + " is loaded", players[i]);
            // The lambda needs an effectively final copy of the loop index.
            final int track = i;
            players[i].addPlayerListener((player, event, data) -> {
                if ("endOfMedia".equals(event)) {
                    played.add(track);
                }
            });
        }
    }

    @Before
    public void playGame() {
        // Forcing the menu state makes -5 start a new game, whatever screen the last test left.
        MainCanvas.state = 0;
        Phone.press(-5);
        assertEquals(3, MainCanvas.state);
    }

    static Tile[][] tiles(PuzzleBoard board) throws Exception {
        // setAccessible is needed to read the non-public tiles field.
        Field field = PuzzleBoard.class.getDeclaredField("tiles");
        field.setAccessible(true);
        return (Tile[][]) field.get(board);
    }

    @Test
    public void heldTilesMoveOnlyIntoTheEmptyCellNextToThem() throws Exception {
        PuzzleBoard board = MainCanvas.instance.board;
        Tile[][] tiles = tiles(board);
        // one move from solved: tile 5 at the bottom right, the empty cell above it
        Tile[] byIndex = new Tile[9];
        // The array from reflection is the board's own, so writes below change the live board.
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                byIndex[tile.solvedIndex] = tile;
            }
        }
        for (int k = 0; k < 9; k++) {
            tiles[k / 3][k % 3] = byIndex[k];
        }
        tiles[1][2] = byIndex[8];
        tiles[2][2] = byIndex[5];

        // Right, down, '6' and '8' leave the cursor at row 2, column 2, and it does not move off
        // the grid.
        Phone.press(-4, -2, '6', '8');
        assertEquals("the cursor stays on the board", 2, board.cr);
        assertEquals(2, board.cc);

        Phone.press('5');
        assertTrue(board.isSelected);
        Phone.waitFor("the select sound", () -> played.contains(1));
        // With the tile held, -3 moves to the full cell at row 2, column 1, and select there is
        // refused.
        Phone.press(-3, -5);
        assertTrue("a move onto a full cell is refused", board.isSelected);
        assertEquals(5, tiles[2][2].solvedIndex);

        Phone.press('0');
        assertTrue("0 mirrors the held tile", tiles[2][2].flipped);

        // '6' returns to the held cell at row 2, column 2.
        Phone.press('6', '5');
        assertFalse("5 on the held cell releases it", board.isSelected);
        Phone.press('0');
        assertTrue("0 with nothing held does nothing", tiles[2][2].flipped);

        // Hold the tile again, move up with '2' to the empty cell and select to move the tile
        // there, which solves the board.
        Phone.press(-5, '2', -5);
        assertFalse(board.isSelected);
        assertEquals(5, tiles[1][2].solvedIndex);
        assertTrue(tiles[2][2].isEmpty);
        Phone.waitFor("the place and end tracks", () -> played.contains(2) && played.contains(3));
    }

    @Test
    public void everyTileIsDrawnInItsOwnRowAndColumn() throws Exception {
        PuzzleBoard board = MainCanvas.instance.board;
        Tile[][] tiles = tiles(board);
        // cellX(3) and cellY(3) are the edges past the third cell, so the image just holds the
        // grid.
        Image screen = Image.createImage(PuzzleBoard.cellX(3), PuzzleBoard.cellY(3));
        board.draw(screen.getGraphics());
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (!tiles[r][c].isEmpty) {
                    // Slices sit side by side on the sheet, tileWidth apart. With tileWidth 80,
                    // solvedIndex 4 is sampled at x 354.
                    assertEquals("the tile of row " + r + ", column " + c,
                            Phone.colour(Tile.sheet, tiles[r][c].solvedIndex * Tile.tileWidth + 34, 34),
                            Phone.colour(screen, PuzzleBoard.cellX(c) + 34, PuzzleBoard.cellY(r) + 34));
                }
            }
        }
    }

    @Test
    public void everyNewBoardCanBeSolved() throws Exception {
        for (int game = 0; game < 20; game++) {
            MainCanvas.state = 0;
            // Each select on the menu builds a new board.
            Phone.press(-5);
            // three columns wide, a board can be solved when its tiles, read row by row without
            // the empty cell, hold an even number of inversions
            int inversions = 0;
            List<Integer> read = new ArrayList<>();
            for (Tile[] row : tiles(MainCanvas.instance.board)) {
                for (Tile tile : row) {
                    if (!tile.isEmpty) {
                        for (int before : read) {
                            // For example, reading 1, 0, 2 counts one inversion, from the 0 after
                            // the 1.
                            inversions += before > tile.solvedIndex ? 1 : 0;
                        }
                        read.add(tile.solvedIndex);
                    }
                }
            }
            assertEquals("the inversions of game " + game + " are even", 0, inversions % 2);
        }
    }

    @Test
    public void pauseResumesAndOneQuitsToTheMenu() {
        PuzzleBoard board = MainCanvas.instance.board;
        // -7 pauses: board.state becomes 1.
        Phone.press(-7);
        assertEquals(1, board.state);
        Phone.press(-1, '5', -5);
        assertEquals("keys other than resume and quit do nothing", 2, board.cr);
        assertFalse(board.isSelected);
        assertEquals(1, board.state);
        Phone.press(-7);
        assertEquals(0, board.state);

        // Pause again; '1' while paused quits to the menu.
        Phone.press(-7, '1');
        assertEquals(0, MainCanvas.state);
    }
}
