package unnamed;

/**
 * A money bag, type 4. It stands still until the hero collects it.
 */
public class Civilian extends GameObject {

    public Civilian(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 4, tileLayer);
    }

    public final int chooseDirection() {
        return 16;
    }

    public final void onCollide(GameObject obj) {
    }
}
