package app.support;

import android.graphics.Paint;

import androidx.camera.core.Camera;
import androidx.lifecycle.LiveData;

/**
 * Small snippets R8 outlined into shared methods: the camera's current zoom state, a paint copy,
 * a linear interpolation and string joins.
 */
public final class CastUtils {

    private CastUtils() {
    }

    /** A camera's current ZoomState; a LiveData's value; anything else as it is. */
    public static Object cast(Object value) {
        if (value instanceof Camera) {
            return ((Camera) value).getCameraInfo().getZoomState().getValue();
        }
        if (value instanceof LiveData) {
            return ((LiveData<?>) value).getValue();
        }
        return value;
    }

    public static Object getZoomState(Camera camera) {
        return cast(camera);
    }

    public static Object getZoomStateValue(Camera camera) {
        return cast(camera);
    }

    public static Paint createPaint(Paint source, boolean antiAlias) {
        Paint paint = new Paint(source);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /** (end - start) * fraction + base. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
