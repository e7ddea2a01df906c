/*
 * Drives the launch screen and the home screen under Robolectric and checks what each user action
 * leads to: the Intent the shadow activity recorded, a shown dialog, or a changed view or
 * preference. Tests seed rows with AppUtils.addFile before building MainActivity, then run the
 * main looper with idle or click so posted and delayed work finishes before the asserts. Static
 * state such as the default event bus outlives a test, so clearState resets it after every test
 * through TestState.clear. The bean helper is shared with VipAndAdsTest, which seeds the same
 * kinds of rows.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.RateDialog;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

/** Launch, browsing the home list, the drawer and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clearState() {
        // Runs pending main-thread work first, then drops the default EventBus and empties the
        // FileProvider root cache, so the next test starts with neither.
        TestState.clear();
    }

    private static void idle(long seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span, delayed ones included; idle(7) covers any delay of up to 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A tap, then what the main thread runs next (ButterKnife takes one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Plain idle runs only tasks already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String target(Intent intent) {
        // Only an explicit Intent has a component; for an implicit one getComponent returns null
        // and this line throws.
        return intent.getComponent().getClassName();
    }

    /**
     * In these tests viewType 1 behaves as a folder (a tap enters it) and 2 as a project (a tap
     * opens PdfProjectActivity).
     */
    static FileBean bean(int viewType, String name) {
        FileBean b = new FileBean();
        b.setViewType(viewType);
        b.setName(name);
        b.setCreateTime("2024-01-01 10:00:00");
        return b;
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is given an exact 1080x1920 measure and layout first, which binds the top rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets anything the screen posts with a delay of up to one second run before the test
        // inspects it.
        idle(1);
        return main;
    }

    @Test
    public void firstRunSplashEndsOnTheHomeScreenWhichOpensTheCamera() {
        // No preference is set, so the splash treats this as a first run: the start button is
        // visible, and after a tap the progress runs for up to 7 s of looper time, then starts
        // MainActivity and finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.mBtnStart.getVisibility());
        splash.mBtnStart.performClick();
        idle(7);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target(next));
        assertTrue(splash.isFinishing());

        // On first entry the home screen opens the camera at once, clears is_first_enter_app, and
        // shows the first-entry panel with 9 items while the native ad view stays gone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(TakePhotoActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertFalse(AppUtils.getPrefBoolean(main, "is_first_enter_app", true));
        assertEquals(View.VISIBLE, main.mClFirstEnter.getVisibility());
        assertEquals(9, main.mFirstEnterRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, main.mUnifiedNativeAdViewAd.getVisibility());
    }

    @Test
    public void afterAnUpdateTheStartButtonShowsOnceThenTheProgressRunsAlone() {
        // Marks the user as seen before and sets lastUpdateTime 60 s after firstInstallTime, so
        // the splash sees an updated install.
        AppUtils.putPrefBoolean(ctx, "is_first_enter_app", false);
        PackageInfo info = shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName());
        info.lastUpdateTime = info.firstInstallTime + 60_000L;

        SplashActivity updated = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, updated.mBtnStart.getVisibility());
        // The splash waits for the button, so no progress animator exists yet, and it stores
        // oldUserFirstEnter as false, so the button is offered only once.
        assertNull(updated.progressAnimator);
        assertFalse(AppUtils.getPrefBoolean(ctx, "oldUserFirstEnter", true));

        // The second launch reads oldUserFirstEnter as false, hides the button and lets the
        // progress reach MainActivity alone.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.mBtnStart.getVisibility());
        idle(7);
        assertEquals(MainActivity.class.getName(), target(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void foldersOpenAndCloseAndAProjectOpensWithItsBean() {
        FileBean docs = bean(1, "Docs");
        AppUtils.addFile(ctx, docs, null);
        FileBean project = bean(2, "Receipt");
        // The parent argument, taken from reloadFolder(docs), puts Receipt inside Docs, so the
        // root list shows only Docs at row 0.
        AppUtils.addFile(ctx, project, AppUtils.reloadFolder(ctx, docs));

        MainActivity main = home();
        // With a saved row, the home screen starts no activity on its own.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.mClData.getVisibility());
        // Entering the folder shows its name in the header and replaces the adapter's data with
        // its contents.
        tapRow(main.mRecyclerView, 0);
        assertEquals("Docs", main.mTvUpLevelFolderName.getText().toString());
        assertEquals("Receipt", main.fileAdapter.data.get(0).getName());

        click(main, R.id.iv_up_level_folder);
        assertNull(main.currentFolder);
        assertEquals("Docs", main.fileAdapter.data.get(0).getName());

        // The first tap enters Docs again and the second opens Receipt, which arrives with
        // isHomeJump set and the bean serialized under data.
        tapRow(main.mRecyclerView, 0);
        tapRow(main.mRecyclerView, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfProjectActivity.class.getName(), target(open));
        assertTrue(open.getBooleanExtra("isHomeJump", false));
        assertEquals("Receipt", ((FileBean) open.getSerializableExtra("data")).getName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Inside a folder, Back only leaves the folder. After idle(3), the next two presses at the
        // root form a pair: the first leaves the screen open and the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(main.currentFolder);
        idle(3);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerEntriesSendTheirIntentsAndShowThePolicy() {
        AppUtils.addFile(ctx, bean(1, "Docs"), null);
        MainActivity main = home();
        // Each drawer entry below is tapped while the drawer is open.
        click(main, R.id.iv_slider_drawer);
        assertTrue(main.drawerOpened);

        click(main, R.id.cl_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share goes through a chooser, so the ACTION_SEND Intent is read from the chooser's
        // EXTRA_INTENT; its text carries a store link built from this package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + ctx.getPackageName()));

        click(main, R.id.cl_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        // Feedback composes an ACTION_SENDTO mail with a fixed recipient and a subject that
        // includes the app version.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@scanner.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback for PDF Scanner, app ver is1.0 :", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(main, R.id.cl_more_our_apps);
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        click(main, R.id.lav_gift);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("id=pdfreader.pdfeditor.pdf.viewer"));

        click(main, R.id.cl_privacy_policy);
        // The policy is shown as a dialog inside the home screen, not as a new activity.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull(policy);
        assertTrue(policy.isShowing());
    }

    @Test
    public void rateDialogAsksOnceThenTheScanButtonGoesToTheCamera() {
        // The camera permission is granted beforehand, so after the dialog the scan button starts
        // the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppUtils.addFile(ctx, bean(1, "Docs"), null);
        MainActivity main = home();

        // The first scan tap shows RateDialog instead of the camera. A 5-star rating closes it,
        // stores KEY_MAIN as false, and starts both the store page and the camera.
        click(main, R.id.ll_scan_docs);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.onRatingChanged((RatingBar) rate.findViewById(R.id.rb_rate_stars), 5f, true);
        assertFalse(rate.isShowing());
        assertFalse(AppUtils.getPrefBoolean(ctx, RateDialog.KEY_MAIN, true));
        // Started last, so read first: the camera, after the store page.
        assertEquals(TakePhotoActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        click(main, R.id.ll_scan_docs);
        // With KEY_MAIN false no new dialog is built, so the latest dialog is still the old one
        // and the tap goes straight to the camera.
        assertEquals(rate, ShadowDialog.getLatestDialog());
        assertEquals(TakePhotoActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
    }
}
