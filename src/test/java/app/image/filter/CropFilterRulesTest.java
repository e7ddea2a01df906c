/*
 * Checks the crop and filter rules on pictures drawn in code: a light quadrilateral on a dark
 * 320x400 background, or a flat brown page with an ink bar. The quadrilateral is fed to
 * PageDetector, CropImageTask and ImageProcessor, and PolygonCropView gets touch events directly.
 * The page with the bar goes through FilterApplier, and a flat grey through ImageFilter. The
 * asynchronous parts report through a callback or listener set on the object under test; each test
 * stores the result in an AtomicReference and drains the main looper until it arrives. Rx io work
 * is switched to run immediately before each test, and the hooks are reset after it. Native
 * graphics mode gives the Canvas drawing and pixel reads real values.
 */
package app.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.views.PolygonCropView;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The rules the crop and filter screens rest on: outline detection, corner order, warp size, convexity, filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFilterRulesTest {

    /** A light page drawn skewed on a dark 320x400 background: TL, TR, BR, BL. */
    public static final float[] PAGE = {60, 40, 250, 60, 270, 360, 40, 340};
    /**
     * Grey levels used for all three channels. The pixel checks compare only the red channel
     * against them.
     */
    public static final int PAPER = 0xF0, DARK = 0x30;

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Fills with DARK, then fills the polygon through the four x,y pairs of q, taken in array
     * order, with PAPER. The corners must therefore be given in an order that traces the outline
     * without crossing.
     */
    public static Bitmap skewedPage(float[] q) {
        Bitmap b = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(DARK, DARK, DARK));
        Path p = new Path();
        p.moveTo(q[0], q[1]);
        for (int i = 2; i < 8; i += 2) {
            p.lineTo(q[i], q[i + 1]);
        }
        p.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(PAPER, PAPER, PAPER));
        c.drawPath(p, paint);
        return b;
    }

    /** Idles the main looper until the async result (Rx: io runs inline, results come on main) arrives. */
    static <T> T await(AtomicReference<T> ref) {
        // Waits at most 20 seconds. Each pass idles the main looper so posted results are
        // delivered, then sleeps 20 ms if nothing came. An interrupt stops the wait, and a
        // still-null result fails with "no result".
        long end = System.currentTimeMillis() + 20000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ref.get() == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        assertNotNull("no result", ref.get());
        return ref.get();
    }

    @Before
    public void inlineIo() {
        // io-scheduled work then runs on the calling thread, and only the delivery to the main
        // looper is left for await to drain.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The screens load OpenCV this way before any of these run.
        assertTrue(AppUtils.isOpenCvLoaded());
    }

    @After
    public void resetHooks() {
        // Clears the scheduler hook, so other tests get Rx's default schedulers.
        RxJavaHooks.reset();
    }

    /**
     * The subscriber stores the corner list and turns any error into a test failure. w and h are
     * the display size the corners are scaled to.
     */
    private List<Point> detect(Bitmap b, int w, int h) {
        AtomicReference<List<Point>> out = new AtomicReference<>();
        new PageDetector(new rx.Subscriber<List<Point>>() {
            @Override public void onNext(List<Point> points) { out.set(points); }
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
        }).detect(b, w, h);
        return await(out);
    }

    /**
     * Each axis is checked on its own against tol, so the allowed area is a square, not a circle.
     */
    private static void assertNear(double x, double y, Point p, double tol) {
        assertTrue("expected ~(" + x + "," + y + ") got " + p, Math.abs(p.x - x) <= tol && Math.abs(p.y - y) <= tol);
    }

    @Test
    public void pageDetectorFindsTheDrawnCornersAsTopLeftTopRightBottomLeftBottomRight() {
        // PAGE is drawn in the order TL, TR, BR, BL, but the result is ordered TL, TR, BL, BR. So
        // (40, 340) is expected third and (270, 360) fourth, each within 8 pixels.
        List<Point> c = detect(skewedPage(PAGE), 320, 400);
        assertEquals(4, c.size());
        assertNear(60, 40, c.get(0), 8);
        assertNear(250, 60, c.get(1), 8);
        assertNear(40, 340, c.get(2), 8);
        assertNear(270, 360, c.get(3), 8);
    }

    @Test
    public void pageDetectorFallsBackToTheWholeFrameScaledToTheDisplaySize() {
        Bitmap blank = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.rgb(DARK, DARK, DARK));
        // A uniform dark frame has no page, so the whole 320x400 frame comes back scaled to
        // 160x200, with corners at (0,0), (160,0), (0,200) and (160,200).
        List<Point> c = detect(blank, 160, 200);
        assertNear(0, 0, c.get(0), 0.5);
        assertNear(160, 0, c.get(1), 0.5);
        assertNear(0, 200, c.get(2), 0.5);
        assertNear(160, 200, c.get(3), 0.5);
    }

    /**
     * perspectiveCrop reports the warped bitmap through the task's callback.
     */
    private Bitmap crop(Bitmap b, List<PointF> points) {
        AtomicReference<Bitmap> out = new AtomicReference<>();
        CropImageTask task = new CropImageTask();
        task.callback = out::set;
        task.perspectiveCrop(b, points);
        return await(out);
    }

    /**
     * Picks corners of q by index, in the order given. Order 0, 1, 3, 2 of PAGE gives (60,40),
     * (250,60), (40,340), (270,360).
     */
    private static List<PointF> corners(float[] q, int... order) {
        List<PointF> l = new ArrayList<>();
        for (int i : order) {
            l.add(new PointF(q[2 * i], q[2 * i + 1]));
        }
        return l;
    }

    @Test
    public void cropWarpsTheOutlineUprightAtTwiceTheTopAndLeftEdgesWhateverTheCornerOrder() {
        Bitmap src = skewedPage(PAGE);
        // The first list is TL, TR, BL, BR; the second is BR, TL, BL, TR. The asserts need both to
        // give the same size.
        Bitmap a = crop(src, corners(PAGE, 0, 1, 3, 2));
        Bitmap b = crop(src, corners(PAGE, 2, 0, 3, 1));
        // The top edge is hypot(190, 20) ≈ 191.05 and the left edge is hypot(-20, 300) ≈ 300.67.
        // The expected output is therefore about 382 wide and 601 tall, within one pixel.
        double top = Math.hypot(250 - 60, 60 - 40), left = Math.hypot(40 - 60, 340 - 40);
        assertEquals(2 * top, a.getWidth(), 1.0);
        assertEquals(2 * left, a.getHeight(), 1.0);
        assertEquals(a.getWidth(), b.getWidth());
        assertEquals(a.getHeight(), b.getHeight());
        // Inside a 5% margin the warp holds only the page, in either corner order.
        for (Bitmap r : Arrays.asList(a, b)) {
            // Samples every 7 pixels between 1/20 and 19/20 of each side. Each sampled red value
            // must exceed PAPER - 20 = 220.
            for (int y = r.getHeight() / 20; y < r.getHeight() * 19 / 20; y += 7) {
                for (int x = r.getWidth() / 20; x < r.getWidth() * 19 / 20; x += 7) {
                    assertTrue("dark at " + x + "," + y, Color.red(r.getPixel(x, y)) > PAPER - 20);
                }
            }
        }
    }

    /**
     * Saves the page as a JPEG and stores save_default_filter, and also save_vip_filter_count when
     * one is given. It commits before ImageProcessor runs on the single bean, then returns the
     * processed bean.
     */
    private ProjectBean.ImageBean croppedWithPrefs(int defaultFilter, Integer vipCount) throws Exception {
        File f = new File(ctx.getCacheDir(), "page.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            skewedPage(PAGE).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        android.content.SharedPreferences.Editor e = AppUtils.getPrefEditor(ctx);
        e.putInt("save_default_filter", defaultFilter);
        if (vipCount != null) {
            e.putInt("save_vip_filter_count", vipCount);
        }
        e.commit();
        ProjectBean.ImageBean bean = new ProjectBean.ImageBean();
        bean.setSourceImagePath(f.getPath());
        AtomicReference<List<ProjectBean.ImageBean>> done = new AtomicReference<>();
        ImageProcessor p = new ImageProcessor();
        p.listener = new ImageProcessor.ProcessCallback() {
            @Override public void onAllDone(List<ProjectBean.ImageBean> images) { done.set(images); }
            @Override public void onProgress(int progress) { }
        };
        // View of 334x414 at mdpi: less the 7dp inset on each side the page shows at its own size.
        p.start(ctx, new ArrayList<>(Arrays.asList(bean)), 334, 414, false, true);
        return await(done).get(0);
    }

    @Test
    public void cropsGetTheDefaultFilterButAVipOneOnlyWhileFreeUsesAreLeft() throws Exception {
        // Filter 5 with no count stored is kept, and the crop is written under Projects/CropImage.
        // With a count of 0, filter 5 falls back to 0 while filter 2 stays 2.
        ProjectBean.ImageBean vip = croppedWithPrefs(5, null);
        assertEquals(5, vip.getFilterIndex());
        assertTrue(vip.getCorpImagePath().contains("Projects/CropImage"));
        assertTrue(new File(vip.getCorpImagePath()).length() > 0);
        assertEquals(0, croppedWithPrefs(5, 0).getFilterIndex());
        assertEquals(2, croppedWithPrefs(2, 0).getFilterIndex());
    }

    @Test
    public void cropViewRefusesACornerMoveThatMakesTheFrameConcave() {
        PolygonCropView v = new PolygonCropView(ctx, null);
        v.layout(0, 0, 300, 400);
        // A 200-pixel square given as TL, TR, BL, BR. The down event at (50, 50) grabs the
        // top-left corner.
        v.setPointList(Arrays.asList(new PointF(50, 50), new PointF(250, 50), new PointF(50, 250), new PointF(250, 250)));
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Past the other diagonal: the top-left corner would make a dent.
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 230, 230, 0));
        assertEquals(50f, v.getPointList().get(0).x, 0f);
        assertEquals(50f, v.getPointList().get(0).y, 0f);
        v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 70, 0));
        assertEquals(80f, v.getPointList().get(0).x, 0f);
        assertEquals(70f, v.getPointList().get(0).y, 0f);
    }

    /**
     * Saves as PNG so the filter starts from exact pixels. The filter index set on the bean
     * chooses the filter, and the result comes through the applier's callback.
     */
    private Bitmap filtered(Bitmap src, int type) throws Exception {
        File f = new File(ctx.getCacheDir(), "crop" + type + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProjectBean.ImageBean bean = new ProjectBean.ImageBean();
        bean.setCorpImagePath(f.getPath());
        bean.setFilterIndex(type);
        AtomicReference<Bitmap> out = new AtomicReference<>();
        FilterApplier applier = new FilterApplier();
        applier.callback = out::set;
        applier.applyFilter(ctx, bean);
        return await(out);
    }

    @Test
    public void filtersChangeThePixelsAsTheirRulesSay() throws Exception {
        // A brownish page with a dark ink bar.
        Bitmap src = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(100, 60, 20));
        Paint ink = new Paint();
        ink.setColor(Color.rgb(10, 10, 10));
        // The bar covers x 100 to 140 and y 20 to 220. (20, 20) and (20, 120) are plain page, and
        // (120, 120) is inside the bar.
        new Canvas(src).drawRect(100, 20, 140, 220, ink);

        // Filter 4 turns (100, 60, 20) into (130, 78, 26), each channel times 1.3 here. Alpha is
        // forced to opaque so only RGB is compared.
        int lighten = filtered(src, 4).getPixel(20, 20);
        assertEquals(Color.rgb(130, 78, 26), lighten & 0xFFFFFF | 0xFF000000);

        Bitmap gray = filtered(src, 3);
        int g = gray.getPixel(20, 20);
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));

        // B&W: gray, the flat paper lifted to white, the ink kept dark.
        Bitmap bw = filtered(src, 2);
        int paper = bw.getPixel(20, 120), text = bw.getPixel(120, 120);
        assertEquals(Color.WHITE, paper);
        assertTrue(Color.red(text) == Color.blue(text) && Color.red(text) < 60);
    }

    @Test
    public void brightnessSetsTheMeanAndContrastScalesByHalfPlusContrastPercent() {
        Bitmap src = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(100, 100, 100));
        ImageFilter f = new ImageFilter();
        // On a flat grey of 100 with contrast 150, brightness 50, 100 and 0 give 150, 225 and 75.
        // Each step of 50 in brightness moves the result by 75.
        assertEquals(150, Color.red(f.enhance(src, 50, 150, 0, 0).getPixel(5, 5)));
        assertEquals(225, Color.red(f.enhance(src, 100, 150, 0, 0).getPixel(5, 5)));
        assertEquals(75, Color.green(f.enhance(src, 0, 150, 0, 0).getPixel(5, 5)));
    }
}
