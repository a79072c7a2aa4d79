/*
 * Keeps up to nine sound players in a static array. load fills the slots in call order and records
 * each path, so that its position in paths is the clip's index. playClip and loop find a clip by
 * path and ask its player to play, and disabling sound stops every slot. loadClips instead writes
 * slots 0 to 3 directly, without recording paths or moving clipCount.
 */
package unnamed;

import java.util.Vector;

public class SoundManager {

    public boolean enabled;
    public Vector paths;
    public static SoundPlayer[] clips;
    public static int clipCount = 0;
    /**
     * Set by GameCanvas when it is hidden. Nothing in this class reads it.
     */
    public static boolean muted = false;

    public SoundManager() {
        // Each construction replaces the shared array but keeps clipCount.
        clips = new SoundPlayer[9];
        paths = new Vector();
        enabled = true;
    }

    public final void load(String soundPath) {
        paths.addElement(soundPath);
        // A tenth call to load throws ArrayIndexOutOfBoundsException.
        clips[clipCount] = new SoundPlayer(toBytes(soundPath), getLength(soundPath));
        ++clipCount;
    }

    /**
     * Plays an effect clip once, while sound is enabled.
     */
    public final void playClip(String soundPath) {
        if (enabled) {
            try {
                // An unknown path gives index -1. The resulting exception is caught and printed,
                // so nothing plays.
                clips[indexOf(soundPath)].play(1);
            } catch (Exception e) {
                System.out.println("EXCEPTION: playClip");
                e.printStackTrace();
            }
        }
    }

    public final void loop(String soundPath) {
        System.out.println(soundPath);

        if (enabled) {
            try {
                int clipIndex = indexOf(soundPath);
                System.out.println("" + clipIndex);

                // Passes 0 where playClip passes 1.
                clips[clipIndex].play(0);
            } catch (Exception e) {
                System.out.println("EXCEPTION: loop");
                e.printStackTrace();
            }
        }
    }

    public final void stopAll() {
        // Each slot has its own try, so an empty slot's NullPointerException does not keep the
        // remaining clips from stopping.
        for (int i = 0; i < clips.length; i++) {
            try {
                clips[i].stop();
            } catch (Exception e) {
                System.out.println("EXCEPTION: stop");
            }
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            stopAll();
        }
    }

    private final int indexOf(String soundPath) {
        for (int i = 0; i < paths.size(); ++i) {
            // Compares references, so loop needs the same String object that was passed to load.
            // Identical literals are interned and therefore match.
            if (soundPath == paths.elementAt(i)) {
                return i;
            }
        }

        return -1;
    }

    public static byte[] toBytes(String soundPath) {
        return Laser.readResource(soundPath);
    }

    public final int getLength(String s) {
        // Every clip gets length 1, whatever the path.
        return 1;
    }

    public final void loadClips() {
        clips[0] = new SoundPlayer(toBytes(GameMain.themeMusicPath), getLength(GameMain.themeMusicPath));
        clips[1] = new SoundPlayer(toBytes(GameMain.museumMusicPath), getLength(GameMain.museumMusicPath));
        clips[2] = new SoundPlayer(toBytes(GameMain.mansionMusicPath), getLength(GameMain.mansionMusicPath));
        clips[3] = new SoundPlayer(toBytes(GameMain.trainMusicPath), getLength(GameMain.trainMusicPath));
    }
}
