/*
 * Asserts that each given view of an activity is shown and that its visible rectangle in the
 * window has the view's full width and height, after the main looper has run its pending work.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/** Whether a screen's controls can be reached in its window as laid out, with no scroll. */
public final class OnScreen {

    private OnScreen() {
    }

    public static void assertWhole(Activity activity, int... ids) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            View view = activity.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            Rect shown = new Rect();
            assertTrue(name + " is not on screen", view.isShown() && view.getGlobalVisibleRect(shown));
            // A partly clipped view has a smaller visible rectangle, e.g. a 300x80 view showing
            // only 300x40 fails here.
            assertEquals(name + " is cut", view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        }
    }
}
