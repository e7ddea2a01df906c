package pdf.scanner.pdf.reader.image.scan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** What one test leaves in the app's static state that the next test must not see. */
public final class TestState {

    private TestState() {
    }

    public static void clear() {
        // ButterKnife re-enables clicks through a runnable it posts: run it before the looper is reset.
        shadowOf(Looper.getMainLooper()).idle();
        // Screens of earlier tests are never destroyed and stay registered on the default bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the roots it found under this test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
