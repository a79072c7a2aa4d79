/*
 * Plays the frames of a horizontal strip image described by an AnimationSet, so load must run
 * before any other method. advance adds elapsed time and moves to the frame's next frame once its
 * duration is reached, telling the listener first. draw narrows the clip to the current frame's
 * rectangle and draws the whole strip shifted so that only that frame shows, then restores the
 * clip.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class SpriteAnimation {

    public Image image;
    public short currentFrame;
    public int elapsed;
    public short[] frameX;
    public short[] frameDurations;
    public short[] frameW;
    public short[] frameH;
    public short[] nextFrame;
    public short[] offsetX;
    public short[] offsetY;
    /**
     * Changes only the x origin and the vertical placement of the strip, not the pixels drawn.
     */
    public boolean mirrored;
    public Callback listener;

    public SpriteAnimation() {
        elapsed = 0;
        mirrored = false;
        listener = null;
    }

    public final int getWidth() {
        return frameW[currentFrame];
    }

    public final int getHeight() {
        return frameH[currentFrame];
    }

    public final int getOriginX(int absX) {
        if (mirrored) {
            // Example: absX 50, width 16 and offset 8 give 42 either way. With offset 4 the result
            // is 46 unmirrored and 38 mirrored.
            return absX - frameW[currentFrame] + offsetX[currentFrame];
        } else {
            return absX - offsetX[currentFrame];
        }
    }

    public final int getOriginY(int absY) {
        return absY - offsetY[currentFrame];
    }

    public final void setFrame(int absFrame) {
        currentFrame = (short) absFrame;
        elapsed = 0;
    }

    public final void advance(int delta) {
        elapsed += delta;

        // At most one frame step per call. With duration 100 and delta 250, one step is taken and
        // elapsed keeps 150 for the next call.
        if (elapsed >= frameDurations[currentFrame]) {
            elapsed -= frameDurations[currentFrame];

            if (listener != null) {
                // The listener gets the old frame and the new one before the switch.
                listener.invoke(currentFrame, nextFrame[currentFrame]);
            }

            currentFrame = nextFrame[currentFrame];
        }
    }

    public final void draw(Painter g, int absX, int absY) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        int drawX = getOriginX(absX);
        int drawY = getOriginY(absY);

        int origX = drawX;
        int origY = drawY;

        int destW = frameW[currentFrame];
        int destH = frameH[currentFrame];

        // clip the frame rectangle to the current clip area
        if (origX < clipX) {
            int d = clipX - origX;
            origX += d;
            destW -= d;
        }

        if (origY < clipY) {
            int d = clipY - origY;
            origY += d;
            destH -= d;
        }

        if (origX + destW > clipX + clipW) {
            destW -= (origX + destW) - (clipX + clipW);
        }

        if (origY + destH > clipY + clipH) {
            destH -= (origY + destH) - (clipY + clipH);
        }

        // A frame wholly outside the clip draws nothing and leaves the clip untouched.
        if (destW <= 0 || destH <= 0) {
            return;
        }

        g.setClip(origX, origY, destW, destH);

        if (mirrored) {
            // Shifting by frameX puts the current frame at drawX. When mirrored, the strip sits
            // half its height higher, so its lower half falls inside the clip.
            g.drawImage(image, drawX - frameX[currentFrame], drawY - image.getHeight() / 2);
        } else {
            g.drawImage(image, drawX - frameX[currentFrame], drawY);
        }

        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * The arrays are shared with the AnimationSet, not copied.
     */
    public final void load(AnimationSet animSet) {

        frameX = animSet.frameX;
        frameW = animSet.frameWidth;
        frameH = animSet.frameHeight;
        frameDurations = animSet.frameDuration;
        offsetX = animSet.offsetX;
        offsetY = animSet.offsetY;
        nextFrame = animSet.nextFrame;
        image = animSet.image;
        elapsed = 0;
        currentFrame = 0;
    }
}
