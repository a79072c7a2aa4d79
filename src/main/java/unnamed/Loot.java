package unnamed;

/**
 * A key, type 6. Its variant is the value that event 2 carries when the hero takes it, and the
 * frame it shows.
 */
public class Loot extends GameObject {

    public int variant;

    public Loot(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 6, tileLayer);
    }

    public final void setVariant(int v) {
        variant = v;
        sprite.setFrame(v);
    }

    public final int chooseDirection() {
        return 16;
    }

    public final void onCollide(GameObject obj) {
    }
}
