package pdf.scanner.pdf.reader.image.scan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Picks a picture from the camera (request 2018) or the gallery (request 2019) and, when crop is
 * set, passes it through the system crop screen (request 2020) before the callback gets the file.
 * The screen that owns it starts the first two requests and routes the results back through the
 * public fields; see DemoActivity.
 */
public class PhotoPicker {
    /** Request code of the system crop screen. */
    public static final int REQUEST_CROP = 2020;

    public final Activity activity;
    public final Callback callback;
    public final boolean crop;
    public final int outputWidth;
    public final int outputHeight;
    /** Folder the cropped picture is written to; the app's cache folder when not set. */
    public final String path;

    /** 101 for the camera, 102 for the gallery: the source of the picture being picked. */
    public int requestType;
    /** Where the camera writes its picture. */
    public String imagePath;
    public Uri imageUri;
    public File sourceFile;
    public File croppedFile;

    public PhotoPicker(Builder builder) {
        this.activity = builder.activity;
        this.callback = builder.callback;
        this.crop = builder.crop;
        this.outputWidth = builder.outputWidth;
        this.outputHeight = builder.outputHeight;
        this.path = builder.path;
    }

    /** A new file name in the output folder for the next cropped picture. */
    public String getCropPath() {
        String dir = path;
        if (dir == null || dir.isEmpty()) {
            dir = activity.getCacheDir().getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Opens the system crop screen on source, asking it to write a JPEG of the configured output
     * size (1:1 aspect when both sizes are set) into output. The result arrives as REQUEST_CROP.
     */
    public void startCrop(File source, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", source);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            sourceUri = Uri.fromFile(source);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        if (outputWidth > 0 && outputHeight > 0) {
            intent.putExtra("aspectX", outputWidth);
            intent.putExtra("aspectY", outputHeight);
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Receives the picked (and, if asked, cropped) picture. */
    public interface Callback {
        void loadImage(File file);
    }

    public static class Builder {
        public final Activity activity;
        public boolean crop;
        public int outputWidth;
        public int outputHeight;
        public String path;
        public Callback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
