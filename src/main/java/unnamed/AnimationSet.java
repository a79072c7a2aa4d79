package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Frames loaded from a data file, all sharing one image. Every array has frameCount entries
 * indexed by frame number.
 */
public class AnimationSet {

    public Image image;
    public short frameCount;
    public short[] frameStart;
    public short[] frameDuration;
    public short[] frameX;
    public short[] frameY;
    public short[] frameWidth;
    public short[] frameHeight;
    public short[] frameFlags;

    public AnimationSet(GameContext ctx, String imagePath, String dataPath) {

        DataReader reader = ctx.store.load(dataPath);

        frameCount = reader.readShort();
        frameStart = new short[frameCount];
        frameDuration = new short[frameCount];
        frameX = new short[frameCount];
        frameY = new short[frameCount];
        frameWidth = new short[frameCount];
        frameHeight = new short[frameCount];
        frameFlags = new short[frameCount];

        // frameStart holds the sum of the durations before each frame: durations 100, 50 and 200
        // give starts 0, 100 and 150. The sum is a short, so totals above 32767 wrap.
        short sum = 0;

        for (int i = 0; i < frameCount; i++) {
            frameStart[i] = sum;
            frameDuration[i] = reader.readShort();
            frameX[i] = reader.readShort();
            frameY[i] = reader.readShort();
            frameWidth[i] = reader.readShort();
            frameHeight[i] = reader.readShort();
            frameFlags[i] = reader.readShort();
            sum += frameDuration[i];
        }

        reader = null;
        image = null;

        // An unreadable image leaves image null after printing the stack trace. The frame data is
        // still kept.
        try {
            image = Image.createImage(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
