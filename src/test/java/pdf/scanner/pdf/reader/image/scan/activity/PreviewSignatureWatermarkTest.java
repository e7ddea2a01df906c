/*
 * Robolectric tests that drive the PDF preview screen through two flows. In the first, a saved
 * signature is placed on the page and must end up stamped into the PDF. In the second, anti-theft
 * watermark text and colour are set and then saved behind a reward dialog. setUp builds a one-page
 * PDF from a generated JPEG, plus an Intent carrying that PDF's path, a FileBean and one page
 * bean, and every test opens the preview from that Intent. The helpers chain: openEditor clicks
 * the anti-theft button and builds the editor from the Intent it started, and save taps save,
 * accepts the reward dialog and polls until the next activity is started.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.image.filter.AppUtils;
import app.signature.view.SignatureView;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Signing from the PDF preview (the page stamped into the PDF), and the anti-theft watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewSignatureWatermarkTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private File image;
    private File pdf;
    private Intent toPreview;

    @Before
    public void setUp() throws Exception {
        // Runs Rx IO-scheduled work synchronously on the calling thread, so background saves have
        // finished once the main looper is idled; tearDown resets the hook.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        image = SignatureTest.jpeg(ctx, "page.jpg", 300, 400);
        pdf = new File(ctx.getExternalFilesDir("Projects/PDF"), "Doc.pdf");
        // A4 page with zero margins; the image is scaled to fit, so page 1's content draws exactly
        // one image, which the first test counts before signing.
        Document doc = new Document(PageSize.A4, 0, 0, 0, 0);
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        Image page = Image.getInstance(image.getPath());
        page.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        doc.add(page);
        doc.close();
        FileBean file = new FileBean();
        file.setName("Doc");
        // The same FileBean is registered through AppUtils.addFile and then passed in the Intent
        // as fileData.
        AppUtils.addFile(ctx, file, null);
        // projectData holds a single page bean whose filter image is the generated JPEG, matching
        // the one page of the PDF.
        toPreview = new Intent(ctx, PdfPreviewActivity.class).putExtra("path", pdf.getPath()).putExtra("fileData", file)
                .putParcelableArrayListExtra("projectData", new ArrayList<>(Arrays.asList(SignatureTest.page(image))));
    }

    @After
    public void tearDown() {
        TestState.clear();
        RxJavaHooks.reset();
    }

    /**
     * Counts image draws on page 1 by splitting its content stream on the " Do" operator: two
     * draws split into three parts, giving 2. ISO_8859_1 maps each byte to one char, so binary
     * bytes in the stream cannot break the text search.
     */
    private static int drawnImages(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        reader.close();
        return content.split(" Do").length - 1;
    }

    /**
     * A pixel counts when its red channel beats both green and blue by more than 60, e.g.
     * (200,50,50) counts. Gray and white have equal channels, so the untouched JPEG scores 0.
     */
    private static int reddish(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) - Color.green(c) > 60 && Color.red(c) - Color.blue(c) > 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A finger tap on the middle of the view, through the window: it lands only where the screen shows the view. */
    private static void tap(Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        // Window coordinates of the view's centre: a 200x40 view at (20,100) is tapped at
        // (120,120); the event goes to the decor view, so normal hit-testing decides who receives
        // it.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        SignatureTest.touch(decor, MotionEvent.ACTION_DOWN, x, y);
        SignatureTest.touch(decor, MotionEvent.ACTION_UP, x, y);
        SignatureTest.idle();
    }

    /** The editor that the preview's anti-theft button opens. */
    private static EditWatermarkActivity openEditor(PdfPreviewActivity preview) {
        // Robolectric only records the started Intent, so the editor is built from it by hand and
        // then drawn once, giving its views real sizes before they are tapped.
        SignatureTest.click(preview.findViewById(R.id.tv_anti_theft));
        EditWatermarkActivity edit = Robolectric.buildActivity(EditWatermarkActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        SignatureTest.frame(edit);
        return edit;
    }

    /** Save, after the reward video; the preview that the editor opens next comes back. */
    private static Intent save(EditWatermarkActivity edit) throws Exception {
        // A real tap rather than performClick: if save is covered or off screen, no reward dialog
        // appears and the next assert fails.
        tap(edit, edit.llWatermarkSave);
        assertNotNull("save is out of reach", edit.rewardDialog);
        SignatureTest.click(edit.rewardDialog.rootView.findViewById(R.id.rl_reward_dialog_watch));
        Intent next = null;
        // Polls for up to 20 seconds, idling the main looper and sleeping 20 ms between checks,
        // and stops as soon as the editor has started an activity.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            SignatureTest.idle();
            next = shadowOf(edit).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void signatureAddedFromThePreviewIsStampedOverThePdfPage() throws Exception {
        // One saved signature, so the signature screen's list has a child at index 0 to pick.
        AppUtils.saveSignatureBeans(ctx, new ArrayList<>(Arrays.asList(SignatureTest.redSignature(ctx, "sig.png"))));
        assertEquals(1, drawnImages(pdf));
        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, toPreview).setup().get();

        SignatureTest.click(preview.findViewById(R.id.tv_signature));
        // The preview must start signing for a result with request code 12613; the result is fed
        // back below with the result code 13122 that saveWithoutAd asserts.
        ShadowActivity.IntentForResult toSign = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(12613, toSign.requestCode);
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, toSign.intent).setup().get();
        SignatureTest.frame(sign);
        SignatureTest.click(sign.mRvSignature.getChildAt(0));
        SignatureTest.placeInCentre(sign, (SignatureView) sign.mClSignature.getChildAt(0));
        shadowOf(preview).receiveResult(toSign.intent, 13122, SignatureTest.saveWithoutAd(sign));

        // The signed page is drawn over page 1 and the PDF is rewritten in place.
        assertEquals(2, drawnImages(pdf));
        // The signed page image that the preview's first bean now points to must carry the red
        // stroke.
        assertTrue(SignatureTest.redPixels(BitmapFactory.decodeFile(preview.imageBeans.get(0).getSignaturePath())) > 100);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void antiTheftTextIsDrawnIntoThePagesAndTheNewPdfIsPreviewed() throws Exception {
        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, toPreview).setup().get();
        EditWatermarkActivity edit = openEditor(preview);
        assertEquals(edit.getString(R.string.anti_theft_watermark), edit.tvEditWatermarkTitle.getText().toString());

        SignatureTest.click(edit.tvWatermarkText);
        SignatureTest.idle();
        // Typing alone does not change the label; the IME done action is what commits "SECRET" to
        // tvWatermarkText.
        edit.editWatermarkDialog.editText.setText("SECRET");
        edit.editWatermarkDialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("SECRET", edit.tvWatermarkText.getText().toString());
        // The red swatch sits in the middle of the colour row.
        SignatureTest.touch(edit.circleView, MotionEvent.ACTION_DOWN, edit.circleView.getWidth() / 2f, edit.circleView.getHeight() / 2f);
        assertEquals("#F32247", edit.file.getWatermarkSelectColor());
        // The custom swatch opens the colour grid; its third colour is a red too.
        SignatureTest.touch(edit.circleView, MotionEvent.ACTION_DOWN, edit.circleView.innerBounds.centerX(), edit.circleView.getHeight() / 2f);
        // Draws a frame so the colour grid dialog lays out and its view holders exist for the
        // lookups below.
        SignatureTest.frame(edit);
        // The white swatch (the one marked) stands out from the grid: framed, white inside.
        View white = edit.selectColorDialog.rvSelectColor.findViewHolderForAdapterPosition(10).itemView;
        Bitmap swatch = Bitmap.createBitmap(white.getWidth(), white.getHeight(), Bitmap.Config.ARGB_8888);
        white.draw(new Canvas(swatch));
        // The corner pixel differs from white (the frame) while the centre is white, so the marked
        // swatch is visible on the grid.
        assertNotEquals(Color.WHITE, swatch.getPixel(0, 0));
        assertEquals(Color.WHITE, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        SignatureTest.click(edit.selectColorDialog.rvSelectColor.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("#E53935", edit.file.getWatermarkSelectColor());

        Intent next = save(edit);
        // Saving finishes the old preview and starts a new one flagged fromEditWatermarkActivity.
        assertTrue(preview.isFinishing());
        assertEquals(PdfPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromEditWatermarkActivity", false));

        String antiPath = edit.imageBeans.get(0).getAntiPath();
        assertTrue(antiPath.contains("AntiTheft"));
        // The source JPEG stays free of red; only the watermarked copy under antiPath carries the
        // red text.
        assertEquals(0, reddish(BitmapFactory.decodeFile(image.getPath())));
        assertTrue(reddish(BitmapFactory.decodeFile(antiPath)) > 200);
        File out = new File(next.getStringExtra("path"));
        // The new PDF is written beside the original and has one page for the single page bean.
        assertEquals(pdf.getParent(), out.getParent());
        assertEquals(1, new PdfReader(out.getPath()).getNumberOfPages());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aDoubleSidedCardSavedWithTheWatermarkIsOnePageAndKeepsBothSides() throws Exception {
        // A double-sided scan: both entries hold the one merged card image.
        ArrayList<ProjectBean.ImageBean> card = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            card.add(SignatureTest.page(image));
            card.get(i).setDoubleSide(true);
        }
        // Replaces the single-page projectData that setUp put in the shared Intent.
        toPreview.putParcelableArrayListExtra("projectData", card);
        Intent next = save(openEditor(Robolectric.buildActivity(PdfPreviewActivity.class, toPreview).setup().get()));
        assertEquals(1, new PdfReader(next.getStringExtra("path")).getNumberOfPages());
        assertEquals(2, next.getExtras().getParcelableArrayList("projectData").size());
    }
}
