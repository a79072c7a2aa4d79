/*
 * Caches loaded images in two parallel vectors that hold an image and its name at the same index.
 * load creates an image only when its name is not already present, and returns false if creation
 * throws IOException. remove and clear change both vectors together so the indices stay aligned.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ImageCache {
    public Vector images = new Vector();
    public Vector names = new Vector();

    public final boolean load(String name) {
        if (contains(name))
            return true;

        Image img = null;
        try {
            img = Image.createImage(name);
        } catch (IOException ignored) {
            return false;
        }

        images.addElement(img);
        names.addElement(name);
        return true;
    }

    public final void remove(String name) {
        int index = indexOf(name);
        if (index == -1)
            return;
        images.removeElementAt(index);
        names.removeElementAt(index);
    }

    public final void clear() {
        images.removeAllElements();
        names.removeAllElements();
    }

    public final boolean contains(String name) {
        return get(name) != null;
    }

    public final Image get(String name) {
        int index = indexOf(name);
        if (index == -1)
            return null;
        return (Image) images.elementAt(index);
    }

    private final int indexOf(String name) {
        for (int i = 0; i < names.size(); i++) {
            // Names are compared by reference, not with equals, so a lookup matches only the same
            // String object that was passed to load, such as the same literal or constant.
            if (name == names.elementAt(i))
                return i;
        }
        return -1;
    }
}
