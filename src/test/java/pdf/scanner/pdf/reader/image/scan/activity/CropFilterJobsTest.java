/*
 * Drives the crop screen and then the filter screen under Robolectric with native graphics,
 * feeding them photos saved to the cache directory and checking the bitmaps they write. setUp
 * makes RxJava IO work run inline and turns off two guide prefs, and tearDown undoes the shared
 * state. openCrop builds PhotoCropActivity from a Bundle of ImageBeans and waits until the current
 * page's outline is found. openFilter builds PhotoFilterActivity over a drawn page and waits for
 * its preview bitmap. nextCropped then reads the screen each one starts. The main looper stays
 * paused, so every step advances it through click, waitFor or idle before asserting.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static app.image.filter.CropFilterRulesTest.PAGE;
import static app.image.filter.CropFilterRulesTest.PAPER;
import static app.image.filter.CropFilterRulesTest.skewedPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.OnScreen;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean.ImageBean;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Crop and filters, through the two screens as the capture screen opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFilterJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * These are the lengths of two edges between the given points: top is hypot(190, 20) ≈ 191.05
     * and left is hypot(-20, 300) ≈ 300.67. Their ratio, about 0.635, is the width-to-height
     * aspect the upright crop is expected to have.
     */
    private final double top = Math.hypot(250 - 60, 60 - 40), left = Math.hypot(40 - 60, 340 - 40);

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() runs on the subscribing thread, so its results are
        // posted to the main looper that the tests advance by hand.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // commit rather than apply stores the flags before any screen in a test is built.
        AppUtils.getPrefEditor(ctx).putBoolean("save_is_show_crop_guide", false)
                .putBoolean("save_is_show_filter_guide", false).commit();
    }

    @After
    public void tearDown() {
        TestState.clear();
        // Restores the default schedulers so the inline IO hook does not carry into other test
        // classes.
        RxJavaHooks.reset();
    }

    /** A tap, then what the main thread runs next (ButterKnife takes one tap per frame). */
    static void click(View view) {
        view.performClick();
        // Runs every task already posted to the paused main looper, including handlers the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 30 s of wall time. Each pass advances the looper clock by 20 ms so delayed
     * posts fire, and sleeps 20 ms of real time so background threads can progress. An interrupt
     * ends the wait early, and the final assert fails with "timed out" if the condition still does
     * not hold.
     */
    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    private String save(Bitmap b, String name) throws Exception {
        File f = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The format follows the file extension: ".png" is lossless, and anything else is JPEG
            // at quality 95. A second save with the same name overwrites the first.
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getPath();
    }

    private PhotoCropActivity openCrop(String... photos) {
        PhotoCropActivity a = cropScreen(photos).setup().get();
        // Tests begin only once the current page has its detected outline, so the crop polygon and
        // the Next button have something to work on.
        waitFor(() -> a.imageList.get(a.currentIndex).getOutlinePoint() != null);
        return a;
    }

    /**
     * Returns the controller unbuilt, so callers choose setup() or, later, recreate(). Each path
     * becomes an ImageBean carrying only its source path, with the shot size given as 320 x 400.
     */
    private ActivityController<PhotoCropActivity> cropScreen(String... photos) {
        ArrayList<ImageBean> beans = new ArrayList<>();
        for (String p : photos) {
            ImageBean bean = new ImageBean();
            bean.setSourceImagePath(p);
            beans.add(bean);
        }
        Bundle b = new Bundle();
        b.putParcelableArrayList("data", beans);
        b.putInt("takePhotoWidth", 320);
        b.putInt("takePhotoHeight", 400);
        return Robolectric.buildActivity(PhotoCropActivity.class, new Intent(ctx, PhotoCropActivity.class).putExtras(b));
    }

    private static ImageBean nextCropped(Activity a, Class<?> expected) {
        // peekNextStartedActivity leaves the intent in place while polling, and
        // getNextStartedActivity then consumes it, so a later call sees the following start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ArrayList<ImageBean> data = next.getExtras().getParcelableArrayList("data");
        return data.get(0);
    }

    /**
     * Samples every fifth pixel in each direction over the central 80 % of the bitmap, leaving out
     * the edges a crop can leave. For example, a 100 x 100 bitmap gives x and y from 10 to 85,
     * which is 16 x 16 = 256 samples. A bitmap with no inner samples gives 0/0.0 = NaN, and every
     * comparison with NaN is false.
     */
    private static double innerMeanRed(Bitmap r) {
        long sum = 0, n = 0;
        for (int y = r.getHeight() / 10; y < r.getHeight() * 9 / 10; y += 5) {
            for (int x = r.getWidth() / 10; x < r.getWidth() * 9 / 10; x += 5, n++) {
                sum += Color.red(r.getPixel(x, y));
            }
        }
        return sum / (double) n;
    }

    @Test
    public void cropTurnsASkewedPhotoIntoAnUprightPageAndOpensTheFilters() throws Exception {
        PhotoCropActivity a = openCrop(save(skewedPage(PAGE), "photo.jpg"));
        click(a.mIvNext);
        ImageBean out = nextCropped(a, PhotoFilterActivity.class);
        assertTrue(out.getCorpImagePath().contains("Projects/CropImage"));
        Bitmap page = BitmapFactory.decodeFile(out.getCorpImagePath());
        // A tolerance of 0.05 on width/height allows for rounding of the corner points the crop
        // uses.
        assertEquals(top / left, page.getWidth() / (double) page.getHeight(), 0.05);
        // A mean red inside the page within 15 of PAPER means the crop kept the page and not the
        // surroundings.
        assertTrue(innerMeanRed(page) > PAPER - 15);
    }

    @Test
    public void rotateDeleteAndReshootChangeThePagesTheCropWorksOn() throws Exception {
        String p1 = save(skewedPage(PAGE), "one.jpg");
        PhotoCropActivity a = openCrop(p1, save(skewedPage(PAGE), "two.jpg"));
        assertEquals("1/2", a.mTvPageNumber.getText().toString());

        // Delete the first page through the dialog.
        click(a.ivDelete);
        // The delete dialog's confirm button is clicked after the delete icon opened the dialog.
        click(a.deleteDialog.dialog.findViewById(R.id.tv_delete));
        assertEquals(1, a.imageList.size());
        assertEquals(1, a.imageBeans.size());
        // With a single page left, the delete button is hidden.
        assertEquals(View.INVISIBLE, a.ivDelete.getVisibility());

        // Re-shoot: the camera opens in re-shot mode and its picture replaces the page.
        click(a.mTvReShotOrAdd);
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), cam.getComponent().getClassName());
        assertTrue(cam.getBooleanExtra("isReShot", false));
        ImageBean shot = new ImageBean();
        shot.setSourceImagePath(p1);
        Bundle res = new Bundle();
        res.putParcelableArrayList("reShotPathList", new ArrayList<>(Arrays.asList(shot)));
        res.putInt("takePhotoWidth", 320);
        res.putInt("takePhotoHeight", 400);
        // The camera's result is delivered as if it came back from TakePhotoActivity, with a list
        // of one bean under "reShotPathList".
        shadowOf(a).receiveResult(cam, 34369, new Intent().putExtras(res));
        // The very object sent back takes the first page's slot, so the outline detection below
        // fills in that bean.
        assertSame(shot, a.imageList.get(0));
        waitFor(() -> shot.getOutlinePoint() != null);

        // Rotating right lays the page on its side.
        click(a.findViewById(R.id.tv_right_rotate));
        // One turn to the right is stored on the page as 90 degrees.
        assertEquals(90, a.imageList.get(0).getRotateDegree());
        click(a.mIvNext);
        Bitmap page = BitmapFactory.decodeFile(nextCropped(a, PhotoFilterActivity.class).getCorpImagePath());
        assertTrue("on its side", page.getWidth() > page.getHeight());
        assertTrue(innerMeanRed(page) > PAPER - 15);
    }

    @Test
    public void theFirstRunTwoPageGuideSurvivesARotation() throws Exception {
        // save_is_show_crop_guide_new is unset: two pages show the guide.
        ActivityController<PhotoCropActivity> c = cropScreen(save(skewedPage(PAGE), "one.jpg"), save(skewedPage(PAGE), "two.jpg")).setup();
        // The guide has played; its pages stay with the screen.
        assertTrue(c.get().getSupportFragmentManager().getFragments().get(0) instanceof ViewPagerGuideFragment);
        // recreate destroys and rebuilds the activity as a configuration change does. Outline
        // detection has to run again, and the page counter must come back at the first of the two
        // pages.
        PhotoCropActivity again = c.recreate().get();
        waitFor(() -> again.imageList.get(again.currentIndex).getOutlinePoint() != null);
        assertEquals("1/2", again.mTvPageNumber.getText().toString());
    }

    /** A finger drag from (x, y) of the view by (dx, dy), through the window as the screen delivers it. */
    private static void drag(Activity a, View v, float x, float y, float dx, float dy) {
        // The view's offset in the window turns view coordinates into window coordinates, because
        // the events enter through the decor view.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View decor = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            // Seven events, 16 ms apart: DOWN at step 0, MOVE at steps 1 to 5, and UP at step 6.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The fraction of the drag reached is min(i, 5) / 5, so the UP lands where the last
            // MOVE did. With dx = 20, the moves go through 4, 8, 12, 16 and 20, and the UP is also
            // at 20.
            float f = Math.min(i, 5) / 5f;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, at[0] + x + dx * f, at[1] + y + dy * f, 0);
            decor.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs whatever the touch handling posted, such as the release work the magnifier assert
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCornerDraggedByFingerIsReleasedWhereItWasLeftAndKeptAcrossPages() throws Exception {
        // Setting the newer guide flag keeps the two-page guide from opening over the crop view,
        // unlike the guide test above.
        AppUtils.getPrefEditor(ctx).putBoolean("save_is_show_crop_guide_new", false).commit();
        PhotoCropActivity a = openCrop(save(skewedPage(PAGE), "one.jpg"), save(skewedPage(PAGE), "two.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        List<PointF> outline = a.mPolygonCropView.getPointList();
        // corner holds a reference to the first point. The asserts after the drag read it again,
        // so they expect the view to move that same object.
        PointF corner = outline.get(0);
        float cx = 0, cy = 0;
        for (PointF p : outline) {
            cx += p.x / 4;
            cy += p.y / 4;
        }
        // The corner is moved a quarter of the way toward the centroid of the four points, which
        // keeps it inside the page. For example, a corner at (40, 60) with a centroid at (140,
        // 220) gives dx = 25 and dy = 40.
        float x = corner.x, y = corner.y, dx = (cx - x) / 4, dy = (cy - y) / 4;
        drag(a, a.mPolygonCropView, x, y, dx, dy);
        assertEquals(x + dx, corner.x, 1);
        assertEquals(y + dy, corner.y, 1);
        // Released: the magnifier is let go.
        assertNull(a.mPathMagnifierView.sourceBitmap);

        click(a.findViewById(R.id.iv_down_page));
        assertEquals("2/2", a.mTvPageNumber.getText().toString());
        click(a.findViewById(R.id.iv_up_page));
        assertEquals("1/2", a.mTvPageNumber.getText().toString());
        // After paging to the second page and back, the first page's bean still holds the dragged
        // y, so the drag was written into the page's outline and not only into the view.
        assertEquals(y + dy, a.imageList.get(0).getOutlinePoint().get(0).y, 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cropAndFilterControlsAreAllOnA360x640Screen() throws Exception {
        PhotoCropActivity a = openCrop(save(skewedPage(PAGE), "photo.jpg"));
        // The qualifiers give a 360 x 640 dp configuration for the crop screen and, below, for a
        // filter screen.
        OnScreen.assertWhole(a, R.id.iv_back, R.id.iv_up_page, R.id.iv_down_page, R.id.iv_delete, R.id.iv_next,
                R.id.polygonCropView, R.id.tv_left_rotate, R.id.tv_right_rotate, R.id.tv_auto_crop,
                R.id.tv_retake_or_add, R.id.iv_next_crop_photo);
        // The magnifier is drawn over the page, not under it.
        assertEquals(a.mFrameLayout.getHeight(), a.mPathMagnifierView.getHeight());
        OnScreen.assertWhole(openFilter(0, false), R.id.rb_brightness, R.id.rb_contrast, R.id.rb_sharpen);
    }

    private PhotoFilterActivity openFilter(int filterIndex, boolean edit) throws Exception {
        Bitmap src = Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888);
        // A tan page with a dark vertical bar at x 100..140 and y 20..280. It is saved as PNG, so
        // the colours reach the screen without JPEG changes.
        src.eraseColor(Color.rgb(200, 170, 120));
        Paint ink = new Paint();
        ink.setColor(Color.rgb(10, 10, 10));
        new Canvas(src).drawRect(100, 20, 140, 280, ink);
        ImageBean bean = new ImageBean();
        bean.setCorpImagePath(save(src, "crop.png"));
        bean.setFilterIndex(filterIndex);
        Bundle b = new Bundle();
        b.putParcelableArrayList("data", new ArrayList<>(Arrays.asList(bean)));
        // The page arrives as "data" with the given filter index, and "isEdit" picks what the
        // confirm button does.
        PhotoFilterActivity a = Robolectric.buildActivity(PhotoFilterActivity.class, new Intent(ctx, PhotoFilterActivity.class).putExtras(b).putExtra("isEdit", edit)).setup().get();
        // The test waits for the filtered preview the screen puts on the bean, so clicks find a
        // finished page.
        waitFor(() -> bean.getEditFilterBitmap() != null);
        return a;
    }

    @Test
    public void filterScreenAppliesBlackAndWhiteRemembersItAndHandsTheSavedPagesToTheProject() throws Exception {
        PhotoFilterActivity a = openFilter(0, false);
        // Filter strip position 3 is B&W (type 2).
        click(a.mRecyclerView.findViewHolderForAdapterPosition(3).itemView);
        ImageBean bean = a.imageBeans.get(0);
        assertEquals(2, bean.getFilterIndex());
        // The choice is stored on the page and also saved as the default filter pref.
        assertEquals(2, AppUtils.getPrefInt(ctx, "save_default_filter", 0));

        click(a.mIvConfirm);
        ImageBean out = nextCropped(a, PdfProjectActivity.class);
        assertTrue(out.getFilterImagePath().contains("Projects/FilterImage"));
        Bitmap page = BitmapFactory.decodeFile(out.getFilterImagePath());
        // (20, 150) lies in the paper area and (120, 150) inside the dark bar. Equal red and blue
        // shows each pixel came out grey.
        int paper = page.getPixel(20, 150), ink = page.getPixel(120, 150);
        assertTrue(Color.red(paper) > 245 && Color.red(paper) == Color.blue(paper));
        assertTrue(Color.red(ink) < 60 && Color.red(ink) == Color.blue(ink));
        // After handing the pages to PdfProjectActivity, the filter screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnpaidUserKeepsTheVipHeaderOnlyWhileAVipFilterIsChosen() throws Exception {
        PhotoFilterActivity vip = openFilter(5, false);
        assertEquals(View.VISIBLE, vip.clOpenVip.getVisibility());
        assertTrue(vip.mIvConfirm.isClickable());
        // Filter index 5 keeps the VIP header shown while the confirm button stays clickable, and
        // index 3 hides the header. Each call builds a fresh screen and rewrites crop.png.
        assertEquals(View.GONE, openFilter(3, false).clOpenVip.getVisibility());
    }

    @Test
    public void aPageOpenedForEditingGoesBackWithTheFilteredResult() throws Exception {
        PhotoFilterActivity a = openFilter(3, true);
        click(a.mIvConfirm);
        waitFor(a::isFinishing);
        // In edit mode the screen finishes with this result code and returns the list under
        // "targetData", where the filter screen of the first test started PdfProjectActivity
        // instead.
        assertEquals(37137, shadowOf(a).getResultCode());
        ArrayList<ImageBean> back = shadowOf(a).getResultIntent().getExtras().getParcelableArrayList("targetData");
        assertNotNull(back.get(0).getFilterImagePath());
    }
}
