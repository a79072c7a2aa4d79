package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Type 7, so it has no sprite. It draws one image instead.
 */
public class Door extends GameObject {

    public Image image;
    public boolean visible;

    public Door(GameContext ctx, GameSettings settings, AnimationSet animSet, CollisionMap collisionMap, ActorPool physics, TileLayer hitbox) {
        super(ctx, settings, animSet, collisionMap, physics, 7, hitbox);
    }

    /**
     * Always 16, so a door never moves.
     */
    public final int getDefaultState() {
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

        // Anchor 17 is HCENTER|TOP: the image is centred on x with its top edge at y.
        g.drawImageAnchor(image, newOffsetX, newOffsetY, 17);
    }

    /**
     * For score 2, chapter 2 gets a different train door. Any other score keeps the previous image
     * but still becomes visible.
     */
    public final void open(int chapter) {
        switch (settings.city) {
            case 0:
            case 1:
                image = context.images.get("/door00.png");

                break;
            case 2:
                if (chapter == 2) {
                    image = context.images.get("/TrainDoor01.png");
                } else {
                    image = context.images.get("/TrainDoor02.png");
                }
                break;
        }
        visible = true;
    }

    /**
     * For score 0 or 1, closing swaps the image and the door stays drawn. For score 2, the door is
     * hidden.
     */
    public final void close() {
        switch (settings.city) {
            case 0:
            case 1:
                image = context.images.get("/door02.png");
                break;
            case 2:
                visible = false;
                break;
        }
    }
}
