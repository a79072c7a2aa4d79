/*
 * Loads an animation strip: frame data comes from a binary file read through the store, and the
 * strip image comes from a resource. The per-frame arrays are parallel and indexed by frame
 * number. A SpriteAnimation later takes these arrays by reference. The image is loaded last, after
 * all frame data.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class AnimationSet {

    public Image image;
    public short frameCount;
    public short[] frameX;
    public short[] frameWidth;
    public short[] frameHeight;
    public short[] frameDuration;
    public short[] nextFrame;
    public short[] offsetX;
    public short[] offsetY;

    public AnimationSet(GameContext ctx, String imagePath, String dataPath) {

        DataReader reader = ctx.store.load(dataPath);

        // The record layout is a frame count, then six shorts per frame in this order: width,
        // height, duration, next frame, x offset and y offset.
        frameCount = reader.readShort();
        frameX = new short[frameCount];
        frameWidth = new short[frameCount];
        frameHeight = new short[frameCount];
        frameDuration = new short[frameCount];
        nextFrame = new short[frameCount];
        offsetX = new short[frameCount];
        offsetY = new short[frameCount];

        // frameX holds the sum of the widths before each frame, its x in the strip: widths 16, 8
        // and 24 give 0, 16 and 24. The sum is a short, so totals above 32767 wrap.
        short sum = 0;

        for (int i = 0; i < frameCount; i++) {
            frameX[i] = sum;
            frameWidth[i] = reader.readShort();
            frameHeight[i] = reader.readShort();
            frameDuration[i] = reader.readShort();
            nextFrame[i] = reader.readShort();
            offsetX[i] = reader.readShort();
            offsetY[i] = reader.readShort();
            sum += frameWidth[i];
        }

        // If the image cannot be read, the error is printed and image stays null, while the frame
        // tables already read are kept.
        try {
            image = Image.createImage(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
