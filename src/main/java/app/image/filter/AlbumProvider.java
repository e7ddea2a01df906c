package app.image.filter;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Where AlbumLoader reads the gallery from: the context whose content resolver is queried and the
 * MediaStore columns it reads, in the order AlbumLoader indexes them.
 */
public class AlbumProvider {
    /**
     * Path, bucket name, MIME type, date added, latitude, longitude and size. AlbumLoader reads
     * the columns by position, so the order must not change.
     */
    @SuppressWarnings("deprecation")
    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE
    };

    public final Context context;

    public AlbumProvider(Context context) {
        this.context = context;
    }
}
