/*
 * Copies each album selection that has a path into the app's Projects/SourceImage folder as a JPEG
 * and emits the resulting image beans as one list. For every entry the source is decoded through
 * AppUtils.decodeBitmap with 720, 960 and ARGB_8888, compressed at quality 80 into a new file, and
 * wrapped in an ImageBean that records only the saved path. The list goes out through a single
 * onNext after the loop, so subscribers receive the whole batch at once, and an empty list when no
 * selection has a path.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class AlbumImageSaver implements rx.Observable.OnSubscribe {
    public final AlbumActivity activity;

    public AlbumImageSaver(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public final void call(Object obj) {
        AlbumActivity albumActivity = this.activity;
        rx.Observer emitter = (rx.Subscriber) obj;
        Objects.requireNonNull(albumActivity);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < albumActivity.selectedFiles.size(); i++) {
            if (albumActivity.selectedFiles.get(i).getPath() != null) {
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                albumActivity.getCacheDir().getPath();
                // The index keeps names distinct within one batch: with timestamp T, entries 0 and
                // 2 become source_T0 and source_T2. Entries skipped for a null path still use up
                // their index.
                String fileName = "source_" + AppUtils.getTimeStamp() + i;
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                String dirPath = albumActivity.getExternalFilesDir("Projects/SourceImage").getPath();
                Uri uri = Uri.fromFile(new File(albumActivity.selectedFiles.get(i).getPath()));
                // The extension comes from the compress format name, so JPEG gives "jpeg" and
                // files are named like source_T0.jpeg.
                String extension = format.name().toLowerCase();
                File dir = new File(dirPath);
                // The folder is created on first use; mkdirs also creates any missing parent
                // folders.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (TextUtils.isEmpty(fileName)) {
                    fileName = getFileNameWithoutExtension(albumActivity, uri);
                }
                String outputPath = dir.getAbsolutePath() + File.separator + fileName + "." + extension;
                FileOutputStream stream = null;
                try {
                    // If the file cannot be opened, the error is logged and no bean is recorded
                    // for this path.
                    stream = new FileOutputStream(outputPath);
                    app.image.filter.AppUtils.decodeBitmap(albumActivity, uri, 720.0f, 960.0f, config).compress(format, 80, stream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The finally block still runs before continue, and the loop moves on to the
                    // next entry without adding a bean.
                    continue;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                File file = new File(outputPath);
                ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
                // The bean gets the absolute output path; no other field of it is set here.
                imageBean.setSourceImagePath(file.getAbsolutePath());
                arrayList.add(imageBean);
            }
        }
        emitter.onNext(arrayList);
    }

    // Display name for content uris, otherwise the last path segment, without its extension.
    private static String getFileNameWithoutExtension(AlbumActivity albumActivity, Uri uri) {
        String name = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = albumActivity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Reads the _display_name column of the first row; an empty cursor leaves
                        // name null, so the path below is used instead.
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    name = null;
                } finally {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getPath();
            // Keeps the text after the last separator, e.g. /a/b/page.png gives page.png.
            int separatorIndex = name.lastIndexOf(File.separator);
            if (separatorIndex != -1) {
                name = name.substring(separatorIndex + 1);
            }
        }
        // Only the last dot is removed, so scan.v2.jpg becomes scan.v2, and a name without a dot
        // is returned unchanged.
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex != -1) {
            name = name.substring(0, dotIndex);
        }
        return name;
    }
}
