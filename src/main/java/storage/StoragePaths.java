package storage;

import com.wangjing.utilslibrary.ContextHolder;

import java.io.File;

public class StoragePaths {

    /**
     * The app's download folder, ending in a separator.
     */
    public static String getDownloadDir() {
        // Only builds the path; nothing here creates the folder.
        return ContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator;
    }
}
