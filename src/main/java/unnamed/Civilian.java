package unnamed;

/**
 * A money bag, type 4. It stands still until the hero collects it.
 */
public class Civilian extends GameObject {

    public Civilian(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap layer, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, layer, pool, 4, tileLayer);
    }

    public final int getDefaultState() {
        return 16;
    }

    public final void onCollide(GameObject obj) {
    }
}
