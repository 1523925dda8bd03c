/*
 * Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker.MediaFile): a picked image, as the Uri
 * the picker returned and the local file it was copied to.
 */
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {

    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
