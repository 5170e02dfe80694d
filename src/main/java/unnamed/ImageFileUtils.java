package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Where saved pictures go. */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    /** A new, uniquely named image file in Pictures/folder, or null when none can be made. */
    public static File createOutputFile(Context context, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile("IMG_", ".png", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
