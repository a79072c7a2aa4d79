/*
 * Plays one sound: a tone through Manager.playTone when tone is non-zero, otherwise MIDI data
 * through a Player. The Player and the data it was built from are static, so all instances share
 * one Player; playing different data closes it and builds a new one, and stop halts whatever it is
 * playing. tone starts at 0 in the constructor, so unless it is set later, play takes the MIDI
 * path.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayer 
{

    public static Player player;
    /**
     * Compared by reference, not by content, so two arrays holding equal bytes still rebuild the
     * Player.
     */
    public static byte[] currentMidi;
    public byte[] midiData;
    public int tone;
    public int toneDuration;

    public SoundPlayer(byte[] midiData, int sampleRate) 
    {
        int[][] toneTable = {
            {  28,  21 }, {  31,  23 }, {  33,  24 }, {  37,  26 }, {  41,  28 }, {  44,  29 }, {  49,  31 },
            {  55,  33 }, {  62,  35 }, {  65,  36 }, {  73,  38 }, {  82,  40 }, {  87,  41 }, {  98,  43 },
            { 110,  45 }, { 123,  47 }, { 131,  48 }, { 147,  50 }, { 165,  52 }, { 175,  53 }, { 196,  55 },
            { 220,  57 }, { 247,  59 }, { 262,  60 }, { 294,  62 }, { 330,  64 }, { 349,  65 }, { 392,  67 },
            { 440,  69 }, { 494,  71 }, { 523,  72 }, { 587,  74 }, { 659,  76 }, { 698,  77 }, { 784,  79 },
            { 880,  81 }, { 988,  83 }, {1047,  84 }, {1175,  86 }, {1319,  88 }, {1397,  89 }, {1568,  91 },
            {1760,  93 }, {1976,  95 }, {2093,  96 }, {2349,  98 }, {2637, 100 }, {2793, 101 }, {3136, 103 },
            {3520, 105 }, {3951, 107 }, {4186, 108 }
        };
        this.tone = 0;
        this.midiData = midiData;
    }

    public final synchronized void play(int loopCount) throws IllegalArgumentException
    {
        try {
            if (this.tone != 0) {
                Manager.playTone(this.tone, this.toneDuration, 100);
            } else if (this.midiData == currentMidi) {
                player.setMediaTime(0L);
                player.start();
            } else {
                int loops;

                // The old Player is closed before a new one is created, which releases it.
                if (player != null) {
                    player.close();
                }

                ByteArrayInputStream stream = new ByteArrayInputStream(this.midiData);
                currentMidi = this.midiData;
                player = Manager.createPlayer(stream, "audio/midi");

                // 0 means loop forever
                if (loopCount == 0) {
                    loops = -1;
                } else {
                    loops = loopCount;
                }
                player.setLoopCount(loops);
                player.start();
            }
        } catch (IOException e) {
            System.out.println(e.toString());
        } catch (MediaException e) {
            System.out.println(e.toString());
        }
    }

    public final synchronized void stop() {
        try {
            // Tones cannot be stopped here; only the shared Player is stopped.
            if (this.tone == 0) {
                player.stop();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
