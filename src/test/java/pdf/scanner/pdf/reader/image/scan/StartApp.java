/*
 * Runs the app in Robolectric from its manifest launcher activity, follows activities started with
 * explicit intents, and prints what the first MainActivity reached shows. open builds each
 * activity to its resumed, visible state. The start loop advances main-looper time a second at a
 * time, taps the Start button once when it is shown, and opens the next explicitly targeted
 * activity. Once home is found, its window is measured and laid out at a fixed size, its visible
 * texts and list rows are printed, and a PNG of it is written under target.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does (README): the Application from the manifest, then the launcher
 * activity; lets the splash run its course, follows the screens it starts and prints what the home
 * screen shows, with a PNG screenshot of it. Not a test (the test command skips it); run it with
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // getLaunchIntentForPackage returns null when no activity in the manifest declares MAIN
        // with the LAUNCHER category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        Activity screen = open(launch);
        Activity home = null;
        // Ensures the Start button is clicked at most once, even if it stays shown on later steps.
        boolean tapped = false;
        // Follow the screens until none starts another (each step lets 1 s of app time pass).
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View start = screen.findViewById(R.id.btn_start);
            if (!tapped && start != null && start.isShown()) {
                System.out.println("  " + name(screen) + " waits for its Start button (first run): tapping it");
                start.performClick();
                tapped = true;
            }
            // Takes the next start recorded for the current screen, so only one started intent is
            // handled per step; the loop runs all 30 steps even after nothing more starts.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            // An intent with no component, such as one naming only an action, targets something
            // outside the app, so it is reported and not opened.
            if (next.getComponent() == null) {
                System.out.println("  " + name(screen) + " sent " + next.getAction() + " to the system");
                continue;
            }
            if (screen instanceof MainActivity) {
                // MainActivity.init opens the camera over the home screen when the store is empty.
                System.out.println("  " + name(screen) + " started " + next.getComponent().getShortClassName()
                        + " over itself (empty store)");
                // Once screen is a MainActivity it is never replaced, so later starts from it are
                // opened only for the log and not followed. A failure to open is printed, not
                // thrown.
                try {
                    open(next);
                } catch (Throwable t) {
                    System.out.println("  (" + next.getComponent().getShortClassName() + " did not open: " + t + ")");
                }
                continue;
            }
            screen = open(next);
            // home is set only when an opened screen is a MainActivity, and screen then stays on
            // it for the rest of the loop.
            if (screen instanceof MainActivity) {
                home = screen;
            }
        }
        if (home == null) {
            throw new IllegalStateException("the home screen did not open");
        }
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        // A window never given a size reports 0, so 1080x1920 is used instead. Measuring with
        // EXACTLY specs and laying out at that size lets draw render the whole screen.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);

        System.out.println("home screen (" + name(home) + ") visible texts:");
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        printLists(decor);

        // The native graphics mode on the class makes draw put real pixels into this bitmap.
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path resolves against the working directory, and mkdirs creates target if it is
        // missing.
        File png = new File("target/start-home.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of the home screen: " + png.getPath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible, so its
        // views are attached before the loop inspects them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen opened: " + name(activity));
        return activity;
    }

    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private static void collectTexts(View view, List<String> out) {
        // Hidden subtrees and RecyclerViews are skipped; printLists prints list rows separately,
        // so they do not mix into the screen's plain texts.
        if (!view.isShown() || view instanceof RecyclerView) {
            return;
        }
        // Buttons and edit fields extend TextView, so their labels and contents are collected too.
        // Line breaks become spaces to keep each text on one output line.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void printLists(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            String id = list.getId() == View.NO_ID ? "list" : list.getResources().getResourceEntryName(list.getId());
            // count is the adapter's full item count, while the loop below prints only the rows
            // currently attached as children, which can be fewer.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            System.out.println("list " + id + ": " + count + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collectTexts(list.getChildAt(i), row);
                System.out.println("  row " + i + ": " + String.join(" | ", row));
            }
            // Returns without descending, so lists nested inside a list's rows are not reported on
            // their own.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printLists(group.getChildAt(i));
            }
        }
    }
}
