/*
 * Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker.EasyImage): opens the system picker for
 * an image and, in handleActivityResult, copies each picked Uri into a file under the app cache and
 * hands the files back through Callbacks.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    /**
     * Request code of the gallery pick; handleActivityResult ignores every other code.
     */
    private static final int REQUEST_GALLERY = 0x3477;

    private final boolean allowMultiple;

    private EasyImage(Builder builder) {
        allowMultiple = builder.allowMultiple;
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        // Only the gallery code is handled; EasyImage itself also answers its camera and document
        // requests, which this stub never sends.
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.GALLERY);
            return;
        }
        MediaFile[] files;
        try {
            List<Uri> uris = new ArrayList<>();
            if (data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        if (clipData.getItemAt(i).getUri() != null) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                throw new IOException("The picker returned no image");
            }
            files = new MediaFile[uris.size()];
            for (int i = 0; i < uris.size(); i++) {
                files[i] = new MediaFile(uris.get(i), copyToCache(activity, uris.get(i), i));
            }
        } catch (Throwable error) {
            callbacks.onImagePickerError(error, MediaSource.GALLERY);
            return;
        }
        callbacks.onMediaFilesPicked(files, MediaSource.GALLERY);
    }

    private static File copyToCache(Context context, Uri uri, int index) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            extension = "jpg";
        }
        File file = new File(dir, "ei_" + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(new File(uri.getPath()))
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    public interface Callbacks {
        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onImagePickerError(Throwable error, MediaSource source);

        void onCanceled(MediaSource source);
    }

    /**
     * The app turns the public gallery copy off, so picked files are only copied into the app
     * cache; the folder name and the copy flag are not kept.
     */
    public static class Builder {

        private final Context context;
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String name) {
            return this;
        }

        public Builder allowMultiple(boolean allow) {
            allowMultiple = allow;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
