package imagesize;

import android.graphics.BitmapFactory;

public class ImageSizeUtils {

    /**
     * The image's size in pixels, read from its header; -1 each for a file that is no image.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are allocated, so a large image costs no bitmap
        // memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }
}
