/*
 * A pooled GameObject that advances its sprite on each update and returns itself to its pool once
 * a Ticker of 6000 fires. It ignores collisions and always returns 16 as its direction.
 */
package unnamed;

public class Projectile extends GameObject {
    public Ticker timer;

    public Projectile(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 3, tileLayer);
        timer = new Ticker(6000);
    }

    public final void reset() {
        super.reset();
        // Restarting the timer gives a reused projectile its full lifetime again.
        if (timer != null)
            timer.reset();
    }

    public final void update(int dt, GameObject[] nearby, int nearbyCount) {
        sprite.advance(dt);
        if (timer.tick(dt))
            pool.release(this);
    }

    public final int chooseDirection() {
        return 16;
    }

    public final void onCollide(GameObject other) {
    }
}
