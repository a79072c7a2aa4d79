package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Type 7, so it has no sprite. It draws one image instead.
 */
public class Door extends GameObject {

    public Image image;
    public boolean visible;

    public Door(GameContext context, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool pool, TileLayer tileLayer) {
        super(context, settings, animSet, collisionMap, pool, 7, tileLayer);
    }

    /**
     * Always 16, so a door never moves.
     */
    public final int chooseDirection() {
        return 16;
    }

    public final void onCollide(GameObject otherObject) {
    }

    public final void render(Painter g, int offsetX, int offsetY, TileLayer tileLayer) {
        if (!visible) {
            return;
        }

        int newOffsetX = Laser.fromFixed(posX - tileLayer.getScrollX()) + offsetX;
        int newOffsetY = Laser.fromFixed(posY - tileLayer.getScrollY()) + offsetY;

        // The image is centred on x with its top edge at y.
        g.drawImageAnchor(image, newOffsetX, newOffsetY, Graphics.TOP|Graphics.HCENTER);
    }

    /**
     * In Paris, door 2 gets a different train door. A city outside 0 to 2 keeps the previous image
     * but still becomes visible.
     */
    public final void open(int index) {
        switch (settings.city) {
            case GameSettings.CITY_AMSTERDAM:
            case GameSettings.CITY_ROME:
                image = context.images.get("/door00.png");

                break;
            case GameSettings.CITY_PARIS:
                if (index == 2) {
                    image = context.images.get("/TrainDoor01.png");
                } else {
                    image = context.images.get("/TrainDoor02.png");
                }
                break;
        }
        visible = true;
    }

    /**
     * In Amsterdam or Rome, closing swaps the image and the door stays drawn. In Paris, the door
     * is hidden.
     */
    public final void close() {
        switch (settings.city) {
            case GameSettings.CITY_AMSTERDAM:
            case GameSettings.CITY_ROME:
                image = context.images.get("/door02.png");
                break;
            case GameSettings.CITY_PARIS:
                visible = false;
                break;
        }
    }
}
