/*
 * Contract that each game screen implements for ticks, drawing, entering and leaving, key presses
 * and releases, and pausing.
 */
package unnamed;

public interface Screen {
    void onTick(int dt);

    void render(Painter painter, boolean full);

    void enter();

    void exit();

    void onKey(int key);

    void onKeyRelease(int key);

    void pause();

    void resume();
}
