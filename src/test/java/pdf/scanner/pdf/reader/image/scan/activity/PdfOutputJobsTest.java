/*
 * Exercises the PDF output jobs of a two-page saved project under Robolectric: exporting from the
 * project screen, then previewing, saving through MediaStore, sharing with and without a password,
 * printing, changing settings and removing the watermark. Each test starts from the project that
 * savedProject writes: two JPEG pages, a JSON page list and a stored FileBean with a fixed create
 * time. stored() finds that bean again by its create time. Background work is awaited by waitFor,
 * which idles the main looper until a condition holds. Each produced PDF is opened with the
 * com.lowagie PdfReader and checked for page count, A4 size and whether it has watermark images
 * among its image XObjects.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.image.filter.AppUtils;
import app.image.filter.PdfCreator;
import app.listeners.PreviewStoragePermissionHandler;
import m.a.a.a.a.a.print.PdfPrintAdapter;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/** A saved project exported to PDF, previewed, saved, shared, printed, set up and freed of the watermark. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfOutputJobsTest.RecordingPrintManager.class)
public class PdfOutputJobsTest {

    /** Keeps the adapter handed to the print manager (the test device has no print service). */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * The last adapter passed to print. It stays null until print is called and is reset in
         * savedProject so one test's print cannot satisfy the next test's wait.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            // No PrintJob is returned; the tests only inspect the recorded adapter.
            return null;
        }
    }

    /**
     * The Robolectric application, used as the context for files, the content resolver and stored
     * beans.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The project's bean. Tests replace it with the stored copy when they need to change and save
     * its fields.
     */
    private FileBean bean;
    private ArrayList<ProjectBean.ImageBean> pages;

    @Before
    public void savedProject() throws Exception {
        // Test device only: the storage root holds the app's external files (as on a phone).
        File root = app.getExternalFilesDir(null);
        // Walks up from the app's external files directory to the "Android" directory, which lies
        // under the storage root as Android/data/<package>/files.
        while (!"Android".equals(root.getName())) {
            root = root.getParentFile();
        }
        // Points Environment's external storage directory at the parent of "Android".
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        // Clears any adapter left by an earlier test before this test can print.
        RecordingPrintManager.adapter = null;
        pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each page is 300 by 400, white with a coloured rectangle (blue on the first, red on
            // the second), saved as JPEG at quality 90 under Projects/Filter. The JPEG format
            // matters because imagesPerPage counts DCT-encoded images as page images.
            Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(i == 0 ? Color.BLUE : Color.RED);
            canvas.drawRect(30, 40, 270, 200, paint);
            File jpg = new File(app.getExternalFilesDir("Projects/Filter"), "page" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(jpg)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ProjectBean.ImageBean page = new ProjectBean.ImageBean();
            page.setViewType(0);
            page.setFilterImagePath(jpg.getPath());
            pages.add(page);
        }
        // Writes the page list as JSON to Projects/Data/project_1.txt and records that path in the
        // bean. The double-sided test rewrites this same file.
        String data = AppUtils.writeJsonFile(AppUtils.getGson().toJson(pages),
                app.getExternalFilesDir("Projects/Data").getPath(), "project_1.txt");
        bean = new FileBean();
        bean.setName("Doc");
        bean.setFilePath(data);
        // stored() searches by this create time, so it must be unique among stored beans.
        bean.setCreateTime("2024-01-01 10:00:00");
        // Adds the bean to the app's stored list.
        AppUtils.addFile(app, bean, null);
    }

    @After
    public void tearDown() {
        TestState.clear();
        // Revokes the lifetime purchase that the ad-free test grants, so later tests run as a
        // non-VIP user again.
        lib.billing.core.Billing.setOwnedForTest("lifetime", false);
    }

    // ---- helpers

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each round so callbacks posted by background
        // work can run. Fails after 30 seconds of uptime.
        long end = SystemClock.uptimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Reloads the stored beans and returns the one from savedProject, so tests see saved values
     * rather than the in-memory bean. Throws if it was never stored.
     */
    private FileBean stored() {
        for (FileBean b : AppUtils.loadFileBeans(app)) {
            if ("2024-01-01 10:00:00".equals(b.getCreateTime())) {
                return b;
            }
        }
        throw new AssertionError("bean not stored");
    }

    /** Per page: {JPEG page images, other images (the PNG watermark and its mask)}. */
    private static int[][] imagesPerPage(PdfReader reader) {
        // One row per page: column 0 counts DCT-encoded (JPEG) images, column 1 counts every other
        // image.
        int[][] counts = new int[reader.getNumberOfPages()][2];
        for (int p = 1; p <= counts.length; p++) {
            PdfDictionary resources = reader.getPageN(p).getAsDict(PdfName.RESOURCES);
            PdfDictionary xobjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
            // A page without resources or without an XObject dictionary keeps zero counts.
            if (xobjects == null) {
                continue;
            }
            for (PdfName key : xobjects.getKeys()) {
                // getPdfObject turns an indirect reference into the object it points to, so the
                // type check sees the real dictionary.
                PdfObject object = PdfReader.getPdfObject(xobjects.get(key));
                // Only XObjects whose Subtype is Image are counted; form XObjects are skipped.
                if (object instanceof PdfDictionary && PdfName.IMAGE.equals(((PdfDictionary) object).getAsName(PdfName.SUBTYPE))) {
                    // The filter picks the column: DCTDecode goes to 0, and any other filter or no
                    // filter goes to 1.
                    counts[p - 1][PdfName.DCTDECODE.equals(((PdfDictionary) object).getAsName(PdfName.FILTER)) ? 0 : 1]++;
                }
            }
        }
        return counts;
    }

    /** Two A4 pages, each with its JPEG page image, and the watermark image only when asked for. */
    private static void assertPdf(PdfReader reader, boolean watermark) {
        // Each check fails the test; the whole document must pass all of them.
        assertEquals(2, reader.getNumberOfPages());
        int[][] counts = imagesPerPage(reader);
        for (int p = 1; p <= 2; p++) {
            // A one-point tolerance on A4's 595 by 842 also accepts openPreview's 595 by 841
            // export.
            assertEquals(595f, reader.getPageSize(p).getWidth(), 1f);
            assertEquals(842f, reader.getPageSize(p).getHeight(), 1f);
            assertEquals(1, counts[p - 1][0]);
            // Non-JPEG images must be present exactly when watermark is true.
            assertEquals(watermark, counts[p - 1][1] > 0);
        }
    }

    /** The preview as PdfProjectExportCallback opens it, on a PDF PdfExportTask's creator makes. */
    private PdfPreviewActivity openPreview() {
        // Builds the PDF directly from the page paths, named after the bean, at 595 by 841; the
        // other arguments are passed as they stand.
        PdfCreator creator = new PdfCreator(app, bean.getName(), pathsOf(pages), 595, 841, 1, false, 0);
        PdfCreator.createPdf(creator);
        Intent intent = new Intent(app, PdfPreviewActivity.class);
        intent.putParcelableArrayListExtra("projectData", pages);
        // The stored bean is passed rather than the field, so a password or quality saved by the
        // test reaches the preview.
        intent.putExtra("fileData", stored());
        intent.putExtra("path", creator.outputPath);
        intent.putExtra("isPdfProjectJump", true);
        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        // Idles so the preview's posted start-up work runs before the test interacts with it.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    private static List<String> pathsOf(List<ProjectBean.ImageBean> list) {
        List<String> paths = new ArrayList<>();
        for (ProjectBean.ImageBean page : list) {
            paths.add(page.getFilterImagePath());
        }
        return paths;
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets work the click posted to the main thread run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Watches the "video" of the latest reward dialog; no ad is ever available, so the code carries on. */
    private static void watchReward() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A reward dialog must be showing before its watch button is pressed.
        assertNotNull(dialog);
        dialog.findViewById(R.id.rl_reward_dialog_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps page 1's watermark label (or its delete mark, at the label's top right corner), placed at
     * the bottom right of the page as PDFView draws it.
     */
    private void tapWatermark(PdfPreviewActivity preview, boolean deleteMark) {
        com.github.barteksc.pdfviewer.PDFView view = preview.mPDFView;
        assertTrue(view.getWidth() > 0);
        float density = app.getResources().getDisplayMetrics().density;
        // The page is drawn to fill the view's width, so its height is 842/595 of that width. For
        // example, a 480 px wide view gives a page about 679 px tall.
        float pageHeight = 842f * view.getWidth() / 595f;
        // The label is 40% of the view's width, capped at 140 dp, and its height is width / 3.5.
        // At 480 px and density 1, 0.4*480 = 192 is capped to 140, so the label is 140 by 40.
        float labelWidth = Math.min(view.getWidth() * 0.4f, 140 * density);
        float labelHeight = labelWidth / 3.5f;
        // The label's right and bottom edges sit 8 dp in from the view's right edge and from the
        // page's bottom.
        float right = view.getWidth() - 8 * density;
        float bottom = pageHeight - 8 * density;
        // The delete mark is hit at the label's top-right corner; otherwise the tap lands at the
        // label's centre.
        float x = deleteMark ? right : right - labelWidth / 2;
        float y = deleteMark ? bottom - labelHeight : bottom - labelHeight / 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper 500 ms so any delayed tap handling runs before the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static File sharedFile(Intent send) {
        // Requires a PDF send whose URI is a content URI from the app's provider authority.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("pdf.scanner.pdf.reader.image.scan.provider", uri.getAuthority());
        // Maps the URI back to a file by swapping the "/external_files/" prefix for the app's
        // external files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), uri.getPath().replaceFirst("^/external_files/", ""));
    }

    // ---- one test per use of the screens

    @Test
    public void shareButtonExportsProjectAndPreviewsIt_backSavesProject() throws Exception {
        PdfProjectActivity project = openProject();
        // Share on the project screen exports in the background and then starts the preview for a
        // result, which waitFor picks up.
        click(project, R.id.cl_share);
        ShadowActivity shadow = shadowOf(project);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        // The request code here and the result codes in later tests are checked as literals.
        assertEquals(12913, started[0].requestCode);
        Intent intent = started[0].intent;
        assertEquals(PdfPreviewActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("path");
        // The export is named after the project plus a quality label (Medium by default) and is
        // written under Projects/PDF.
        assertTrue(path, path.endsWith("/Projects/PDF/Doc(Medium).pdf"));
        // The project screen's export has no watermark images.
        assertPdf(new PdfReader(path), false);

        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        assertEquals(2, preview.mPDFView.getPageCount());
        // Going back from the preview sets its result and saves the project, so the stored bean
        // then reports both pages.
        preview.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8208, shadowOf(preview).getResultCode());
        assertEquals(2, stored().getPageCount());
    }

    @Test
    public void saveCopiesAFreshWatermarkedExportIntoDocuments() throws Exception {
        PdfPreviewActivity preview = openPreview();
        // Fixes the id the shadow resolver gives the next insert, and registers a stream at files
        // URI "/1" that captures whatever the save writes there.
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Files.getContentUri("external") + "/1"), saved);
        click(preview, R.id.tv_save);
        // Waits for both the MediaStore insert and some bytes in the captured stream.
        waitFor(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty() && saved.size() > 0);
        android.content.ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The saved file goes under Documents, with the bean's name and the Medium label.
        assertEquals("Documents", values.getAsString(MediaStore.Files.FileColumns.RELATIVE_PATH));
        assertEquals("Doc(Medium).pdf", values.getAsString(MediaStore.Files.FileColumns.DISPLAY_NAME));
        // Not ad-free: the saved file carries the watermark on every page.
        assertPdf(new PdfReader(saved.toByteArray()), true);
    }

    @Test
    public void shareWithPasswordSendsEncryptedCopyThatOpensOnlyWithIt() throws Exception {
        // The password is set on the stored bean and saved, and openPreview then hands that bean
        // to the preview.
        bean = stored();
        bean.setPassword("pw1");
        AppUtils.saveFileBean(app, bean);
        PdfPreviewActivity preview = openPreview();
        click(preview, R.id.tv_share);
        // Sharing goes through a reward dialog; watching it lets the share go on.
        watchReward();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(preview).getNextStartedActivity()) != null);
        File file = sharedFile(sent[0]);
        // The encrypted copy is written to Projects/EncryptSharePDF under the usual export name.
        assertEquals(new File(app.getExternalFilesDir("Projects/EncryptSharePDF"), "Doc(Medium).pdf"), file);
        try {
            // A wrong user password must raise BadPasswordException; reaching fail means the file
            // opened.
            new PdfReader(file.getPath(), "wrong".getBytes());
            fail("a wrong password opened the PDF");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(file.getPath(), "pw1".getBytes());
        assertTrue(reader.isEncrypted());
        assertPdf(reader, true);
    }

    @Test
    public void printHandsAFreshExportToThePrintManager() throws Exception {
        PdfPreviewActivity preview = openPreview();
        // Print makes a fresh export and hands a PdfPrintAdapter to the print manager. Its pdfPath
        // is that export, which is watermarked for a non-VIP user.
        click(preview, R.id.tv_print);
        waitFor(() -> RecordingPrintManager.adapter != null);
        String printed = ((PdfPrintAdapter) RecordingPrintManager.adapter).pdfPath;
        assertPdf(new PdfReader(printed), true);
        // A print job monitor service is also started.
        assertEquals("m.a.a.a.a.a.print.PrintJobMonitorService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void settingsQualityNamePasswordComeBackAs8200AndAreApplied() throws Exception {
        PdfPreviewActivity preview = openPreview();
        click(preview, R.id.tv_setting);
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(4104, request.requestCode);
        PDFSettingActivity settings = Robolectric.buildActivity(PDFSettingActivity.class, request.intent).setup().get();
        // Choosing high quality comes back in the preview as pdfQuality 2.
        click(settings, R.id.ll_high);
        click(settings, R.id.cl_password);
        // The padded input is saved trimmed: " pw2 " is stored as "pw2".
        settings.setPasswordDialog.etPassword.setText(" pw2 ");
        settings.setPasswordDialog.rootView.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The password is stored as soon as Done is pressed, before the settings screen returns.
        assertEquals("pw2", stored().getPassword());
        click(settings, R.id.cl_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename_name)).setText("Renamed");
        rename.findViewById(R.id.tv_rename_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(settings, R.id.iv_back);
        assertEquals(8200, shadowOf(settings).getResultCode());

        // Hands the settings result to the preview as if the started activity had returned it.
        shadowOf(preview).receiveResult(request.intent, 8200, shadowOf(settings).getResultIntent());
        assertEquals(2, preview.pdfQuality);
        FileBean after = stored();
        assertEquals("Renamed", after.getName());
        assertEquals(2, after.getPdfQuality());
        assertEquals("pw2", after.getPassword());

        // The next export uses them: name, high label, password. (The settings screen's start is
        // still listed: the share is the start that comes after it.)
        shadowOf(preview).clearNextStartedActivities();
        click(preview, R.id.tv_share);
        watchReward();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(preview).getNextStartedActivity()) != null);
        File file = sharedFile(sent[0]);
        // The rename and High quality give Renamed(High).pdf, which opens only with the new
        // password.
        assertEquals("Renamed(High).pdf", file.getName());
        assertEquals(2, new PdfReader(file.getPath(), "pw2".getBytes()).getNumberOfPages());
    }

    @Test
    public void storedMaxQualityComesBackFromSettingsUnchanged() throws Exception {
        // Quality 3 is stored before the preview opens; leaving settings untouched must keep it at
        // 3 both in the preview and in storage.
        bean.setPdfQuality(3);
        AppUtils.saveFileBean(app, bean);
        PdfPreviewActivity preview = openPreview();
        click(preview, R.id.tv_setting);
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        PDFSettingActivity settings = Robolectric.buildActivity(PDFSettingActivity.class, request.intent).setup().get();
        click(settings, R.id.iv_back);
        shadowOf(preview).receiveResult(request.intent, 8200, shadowOf(settings).getResultIntent());
        assertEquals(3, preview.pdfQuality);
        assertEquals(3, stored().getPdfQuality());
    }

    @Test
    public void watermarkTapThenRewardRemovesItAndNextExportHasNone() throws Exception {
        PdfPreviewActivity preview = openPreview();
        // Tapping the label opens the reward dialog; once the reward is watched, watermarkState
        // becomes 1 and the stored bean records the removal.
        tapWatermark(preview, false);
        watchReward();
        assertEquals(1, preview.watermarkState);
        assertTrue(stored().isHaveRemoveWatermark());

        // The next export, sent to print, has no watermark image on either page.
        click(preview, R.id.tv_print);
        waitFor(() -> RecordingPrintManager.adapter != null);
        assertPdf(new PdfReader(((PdfPrintAdapter) RecordingPrintManager.adapter).pdfPath), false);
    }

    // ---- rules and error paths

    @Test
    public void printIsSkippedWhenThePdfHasAPassword() throws Exception {
        bean = stored();
        bean.setPassword("pw1");
        AppUtils.saveFileBean(app, bean);
        // The stored bean carries a password, which the preview's print path checks.
        PdfPreviewActivity preview = openPreview();
        click(preview, R.id.tv_print);
        // Waits until the progress dialog exists and is no longer showing.
        waitFor(() -> preview.progressDialog != null && !preview.progressDialog.isShowing());
        // With a password set, no adapter reaches the print manager and no monitor service is
        // started.
        assertNull(RecordingPrintManager.adapter);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void savePermissionHandlerCopiesIntoIDocScannerUnderTheStorageRoot() throws Exception {
        PdfPreviewActivity preview = openPreview();
        // Quality 2 gives the High label in the copy's name.
        preview.pdfQuality = 2;
        // Calls the granted branch directly, without going through a permission prompt.
        new PreviewStoragePermissionHandler(preview, preview.filePath).onGranted();
        // The copy goes to iDocScanner under the storage root set in savedProject.
        File copy = new File(AppUtils.getStorageRootPath() + "/iDocScanner/Doc(High).pdf");
        assertTrue(copy.isFile());
        // The copy is the preview's own file, made in openPreview without a watermark.
        assertPdf(new PdfReader(copy.getPath()), false);
    }

    @Test
    public void adFreeWatermarkDeleteRemovesItAtOnceWithoutAReward() throws Exception {
        // Grants the lifetime purchase; tearDown revokes it.
        lib.billing.core.Billing.setOwnedForTest("lifetime", true);
        PdfPreviewActivity preview = openPreview();
        // Records the latest dialog so the test can show that tapping the delete mark opens no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        tapWatermark(preview, true);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // The removal is stored at once, with no reward step.
        assertTrue(stored().isHaveRemoveWatermark());
    }

    /** PdfProjectActivity opened from the home list, with nothing started yet. */
    private PdfProjectActivity openProject() {
        Intent open = new Intent(app, PdfProjectActivity.class);
        // isHomeJump and the stored bean are the extras this screen is given.
        open.putExtra("isHomeJump", true);
        open.putExtra("data", stored());
        PdfProjectActivity project = Robolectric.buildActivity(PdfProjectActivity.class, open).setup().get();
        // Idles so the screen finishes loading its pages before the test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return project;
    }

    @Test
    public void doubleSidedCardExportsOneMergedPageAndKeepsBothSides() throws Exception {
        // A double-sided scan: both entries hold the one merged card image.
        for (ProjectBean.ImageBean page : pages) {
            page.setDoubleSide(true);
            page.setFilterImagePath(pages.get(0).getFilterImagePath());
        }
        // Rewrites the project's JSON so the project screen loads the double-sided entries.
        AppUtils.writeJsonFile(AppUtils.getGson().toJson(pages), app.getExternalFilesDir("Projects/Data").getPath(), "project_1.txt");
        PdfProjectActivity project = openProject();
        click(project, R.id.cl_share);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(project).getNextStartedActivityForResult()) != null);
        // Both entries share one merged image, so the export has one page while the screen's image
        // list keeps two entries.
        assertEquals(1, new PdfReader(started[0].intent.getStringExtra("path")).getNumberOfPages());
        assertEquals(2, project.imageList.size());

        // The preview's own export is one page too; back hands both sides to the project, which saves them.
        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, started[0].intent).setup().get();
        click(preview, R.id.tv_share);
        watchReward();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(preview).getNextStartedActivity()) != null);
        // The preview's own share export is also one page.
        assertEquals(1, new PdfReader(sharedFile(sent[0]).getPath()).getNumberOfPages());
        preview.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, project.imageList.size());
        // The project file on disk, parsed back as JSON, still holds both entries.
        assertEquals(2, AppUtils.getGson().fromJson(AppUtils.readStreamToString(new java.io.FileInputStream(project.filePath)),
                ProjectBean.ImageBean[].class).length);
    }

    @Test
    public void aPageImageThatCannotBeReadEndsTheExportWithAnErrorAndNoPreview() throws Exception {
        // Deletes the second page's JPEG so the export cannot read it.
        assertTrue(new File(pages.get(1).getFilterImagePath()).delete());
        PdfProjectActivity project = openProject();
        click(project, R.id.cl_share);
        // Waits for either outcome, a toast or a started preview, so a wrong outcome shows up as a
        // failed assertion instead of a timeout; peek leaves the started intent in the queue.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(project).peekNextStartedActivityForResult() != null);
        assertNull(shadowOf(project).getNextStartedActivityForResult());
        // The toast carries the export error string.
        assertEquals(app.getString(R.string.export_error), ShadowToast.getTextOfLatestToast());
    }
}
