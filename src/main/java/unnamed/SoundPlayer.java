package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One prefetched MIDI player per entry of trackNames. play takes that index, for example 1 for
 * Place.mid.
 */
public final class SoundPlayer {
    public Player[] players;

    public String[] trackNames = new String[] { 
    		"/Intro.mid", "/Place.mid", "/Flip.mid", "/End.mid"
    };
    public int trackCount = trackNames.length;
    public InputStream is;

    public SoundPlayer() {
        // create the players
        players = new Player[trackCount];
        for (int i = 0; i < trackCount; i++) {
            // Each track has its own try, so a track that fails to load leaves only its own slot
            // null.
            try {
                // get the file
                String trackName = trackNames[i];
                System.out.println(trackName);
                is = getClass().getResourceAsStream(trackName);
                // create the player for the resource
                players[i] = Manager.createPlayer(is, "audio/midi");
                // get ready to play it
                players[i].prefetch();
                // rewind to the start of the track
                players[i].setMediaTime(0);

                is.close();
            } catch (Exception e) {
                System.out.println(e);
                // the failure skipped the close above, so the track's stream closes here
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Any failure to start is caught and printed rather than thrown, including an index with no
     * loaded player.
     */
    public final void play(int i) {
        System.out.println(i);

        try {
            // and start playing the nominated track
            players[i].start();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
