/*
 * Robolectric tests of the signature screens: placing a saved signature on a details page, drawing
 * a new one on the pad, and deleting saved ones. The file also provides static helpers shared with
 * PreviewSignatureWatermarkTest, including synthetic JPEG pages, red signature PNGs and page
 * beans. Other helpers cover touch and click dispatch, idling the main looper, drawing a frame,
 * centring a placed signature and saving through the reward dialog. Tests seed saved signatures
 * through AppUtils.saveSignatureBeans and read them back with loadSignatureBeans. Rx IO work runs
 * immediately, and tearDown clears TestState and resets the Rx hooks.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.filter.AppUtils;
import app.signature.view.SignatureView;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.SignatureBean;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Signing a page, drawing a signature, deleting a saved one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        TestState.clear();
        RxJavaHooks.reset();
    }

    /** A tap, then what the main thread runs next (ButterKnife takes one tap per frame). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs what is due on the main thread, frames included. */
    static void idle() {
        // Advances the paused main looper's clock by 50 ms, running every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the layout settle and draws one frame, as the screen would. */
    static void frame(Activity activity) {
        idle();
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so Math.max(1, …) keeps this working before layout has
        // given the decor view a size; drawing pushes every view through draw once.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A white page with a gray bar spanning 10%–90% of the width and 10%–20% of the height:
     * 300x400 gives a bar from (30,40) to (270,80). Gray has equal channels, so neither red
     * counter picks it up.
     */
    static File jpeg(Context ctx, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        c.drawRect(w / 10f, h / 10f, w * 0.9f, h / 5f, p);
        File f = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /**
     * A 120x60 PNG with an 8 px pure-red line across y=30 from x=5 to x=115; PNG is lossless, so
     * the red survives for redPixels. Type 0 is set on the bean.
     */
    static SignatureBean redSignature(Context ctx, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStrokeWidth(8);
        new Canvas(b).drawLine(5, 30, 115, 30, p);
        File f = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SignatureBean bean = new SignatureBean();
        bean.setSignatureType(0);
        bean.setSignatureImagePath(f.getPath());
        return bean;
    }

    /**
     * Only the filter image path is set on the bean.
     */
    static ProjectBean.ImageBean page(File image) {
        ProjectBean.ImageBean bean = new ProjectBean.ImageBean();
        bean.setFilterImagePath(image.getPath());
        return bean;
    }

    /**
     * Stricter than PreviewSignatureWatermarkTest.reddish: red above 180 and both green and blue
     * below 90.
     */
    static int redPixels(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) {
                    n++;
                }
            }
        }
        return n;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; the event goes back to the
        // pool after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a placed signature by its frame so that its centre sits on the centre of the page view. */
    static void placeInCentre(SignatureActivity sign, SignatureView view) {
        frame(sign);
        // Centre of the signature's frame in the view's own coordinates; adding getX/getY gives
        // its centre in the parent. E.g. an image 300 wide, the view at x=20 and cx=60 give dx =
        // 150 − 80 = 70.
        float cx = (view.pointTopLeft.x + view.pointBottomRight.x) / 2f;
        float cy = (view.pointTopLeft.y + view.pointBottomRight.y) / 2f;
        float dx = sign.mIvImage.getWidth() / 2f - (view.getX() + cx);
        float dy = sign.mIvImage.getHeight() / 2f - (view.getY() + cy);
        // Down on the frame's centre, one move by the offset, then up at the same point, so the
        // drag ends at the page view's centre.
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx + dx, cy + dy);
        touch(view, MotionEvent.ACTION_UP, cx + dx, cy + dy);
        frame(sign);
    }

    /** Save on an unpaid install: the reward dialog, whose watch button falls back when no ad comes. */
    static Intent saveWithoutAd(SignatureActivity sign) {
        // Save opens the reward dialog; with no ad loaded, the watch button falls back and the
        // activity must set result 13122, whose Intent is returned for receiveResult.
        click(sign.findViewById(R.id.cl_save));
        click(sign.rewardDialog.rootView.findViewById(R.id.rl_reward_dialog_watch));
        idle();
        assertEquals(13122, shadowOf(sign).getResultCode());
        return shadowOf(sign).getResultIntent();
    }

    @Test
    public void signaturePlacedOnADetailsPageIsDrawnIntoThatPage() throws Exception {
        File image = jpeg(ctx, "page.jpg", 300, 400);
        AppUtils.saveSignatureBeans(ctx, new ArrayList<>(Arrays.asList(redSignature(ctx, "sig.png"))));
        ArrayList<ProjectBean.ImageBean> pages = new ArrayList<>(Arrays.asList(page(image)));
        Intent open = new Intent(ctx, PdfDetailsActivity.class)
                .putParcelableArrayListExtra("projectData", pages).putExtra("fileData", new FileBean());
        PdfDetailsActivity details = Robolectric.buildActivity(PdfDetailsActivity.class, open).setup().get();

        click(details.findViewById(R.id.tv_signature));
        ShadowActivity.IntentForResult toSign = shadowOf(details).getNextStartedActivityForResult();
        // The details screen starts signing with request code 13121, unlike the preview's 12613.
        assertEquals(13121, toSign.requestCode);
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, toSign.intent).setup().get();
        frame(sign);
        click(sign.mRvSignature.getChildAt(0));
        placeInCentre(sign, (SignatureView) sign.mClSignature.getChildAt(0));
        Intent result = saveWithoutAd(sign);
        shadowOf(details).receiveResult(toSign.intent, 13122, result);

        ProjectBean.ImageBean signed = details.imageList.get(0);
        assertEquals(1, signed.getSignatureList().size());
        Bitmap signedPage = BitmapFactory.decodeFile(signed.getSignaturePath());
        // The signed page keeps the source width; the source JPEG itself stays without red.
        assertEquals(300, signedPage.getWidth());
        assertEquals(0, redPixels(BitmapFactory.decodeFile(image.getPath())));
        // The red stroke lands around the middle of the page.
        assertTrue(redPixels(Bitmap.createBitmap(signedPage, 75, 150, 150, 100)) > 100);
    }

    @Test
    public void drawnSignatureComesBackAsANewSavedSignatureOnThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent open = new Intent(ctx, SignatureActivity.class).putExtra("data", page(jpeg(ctx, "p.jpg", 300, 400)));
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, open).setup().get();
        // No saved signature yet: the source sheet is up; "create" opens the drawing pad.
        click(sign.signatureHelper.dialog.findViewById(R.id.tv_signature_way_create));
        ShadowActivity.IntentForResult toPad = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(AddSignatureActivity.class.getName(), toPad.intent.getComponent().getClassName());

        AddSignatureActivity pad = Robolectric.buildActivity(AddSignatureActivity.class, toPad.intent).setup().get();
        idle();
        // Picks red before drawing, then one stroke of down, two moves and up across the paint
        // view.
        click(pad.findViewById(R.id.cl_red_color));
        touch(pad.mPaintView, MotionEvent.ACTION_DOWN, 30, 40);
        touch(pad.mPaintView, MotionEvent.ACTION_MOVE, 90, 80);
        touch(pad.mPaintView, MotionEvent.ACTION_MOVE, 160, 50);
        touch(pad.mPaintView, MotionEvent.ACTION_UP, 200, 70);
        click(pad.findViewById(R.id.iv_next));
        idle();
        // The pad finishes with result code 4183, which is fed back to the signature screen
        // unchanged.
        assertEquals(4183, shadowOf(pad).getResultCode());
        shadowOf(sign).receiveResult(toPad.intent, 4183, shadowOf(pad).getResultIntent());

        List<SignatureBean> saved = AppUtils.loadSignatureBeans(ctx);
        // Exactly one signature is saved, of type 0 and drawn in red. It is placed on the page as
        // one child, and the list panel is visible.
        assertEquals(1, saved.size());
        assertEquals(0, saved.get(0).getSignatureType());
        assertTrue(redPixels(BitmapFactory.decodeFile(saved.get(0).getSignatureImagePath())) > 50);
        assertEquals(1, sign.mClSignature.getChildCount());
        assertEquals(View.VISIBLE, sign.mClSignatureList.getVisibility());
    }

    @Test
    public void deletingSavedSignaturesLeavesTheRestAndFinallyTheAddButton() throws Exception {
        SignatureBean first = redSignature(ctx, "a.png");
        SignatureBean second = redSignature(ctx, "b.png");
        AppUtils.saveSignatureBeans(ctx, new ArrayList<>(Arrays.asList(first, second)));
        Intent open = new Intent(ctx, SignatureActivity.class).putExtra("data", page(jpeg(ctx, "p.jpg", 300, 400)));
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, open).setup().get();
        frame(sign);

        // Deletes the first entry; the saved list must keep only the second signature's path.
        click(sign.mRvSignature.getChildAt(0).findViewById(R.id.iv_delete));
        frame(sign);
        List<SignatureBean> left = AppUtils.loadSignatureBeans(ctx);
        assertEquals(1, left.size());
        assertEquals(second.getSignatureImagePath(), left.get(0).getSignatureImagePath());

        // Deleting the last one empties the store, shows the add-first panel and hides the list.
        click(sign.mRvSignature.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(0, AppUtils.loadSignatureBeans(ctx).size());
        assertEquals(View.VISIBLE, sign.mClAddFirstSignature.getVisibility());
        assertEquals(View.GONE, sign.mClSignatureList.getVisibility());
    }
}
