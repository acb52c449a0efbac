package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric's decodeFile reads no mime type; Android's reads the file as a stream, which does.
 */
@Implements(BitmapFactory.class)
public class StreamingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        // The stream is closed even when decoding fails.
        try (FileInputStream stream = new FileInputStream(pathName)) {
            return BitmapFactory.decodeStream(stream, null, opts);
        } catch (IOException e) {
            // A missing or unreadable file gives null, as the platform's decodeFile does.
            return null;
        }
    }
}
