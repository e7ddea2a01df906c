/*
 * Imports pictures and PDF files under Robolectric, from the home screen, the album screen and the
 * file list screen. A ContentProvider registered for the "media" authority answers queries with
 * rows the test adds: image rows for URIs whose path contains /images/, file rows for all others.
 * Helpers write real JPEG and OpenPDF files to external storage and register a row for each. After
 * an import is triggered, waitFor polls the main looper until the project screen has been started;
 * that screen is then built and the store must gain one viewType 2 entry, whose page count is
 * checked. Failing imports must show their toast, hide the progress dialog, start nothing and add
 * no project.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

/** Pictures from the gallery and a PDF file become new projects in the store. */
@RunWith(RobolectricTestRunner.class)
public class ImportJobsTest {

    /**
     * Files, preferences and the store are all reached through this one application instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The media store: rows the provider answers for images and for files. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates sees rows the test adds; setUp
         * clears both lists before each test.
         */
        static final List<Map<String, Object>> images = new ArrayList<>();
        static final List<Map<String, Object>> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the requested projection, filled by column name
            // from each row map, so a column the row lacks comes back null. Selection, arguments
            // and sort order are ignored, so every stored row is returned for any filter.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : uri.getPath().contains("/images/") ? images : files) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Nothing else is needed from the media store, so these do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        MediaProvider.images.clear();
        MediaProvider.files.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Read, write and media-image permissions are granted before any screen starts, so
        // permission checks the screens make pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        TestState.clear();
    }

    private File picture(String name, int color) throws Exception {
        // Writes a 60x80 solid JPEG into the Gallery files directory and registers it as an image
        // row. date_added is in seconds, hence lastModified() / 1000.
        File f = new File(app.getExternalFilesDir("Gallery"), name);
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> row = new HashMap<>();
        row.put("_data", f.getPath());
        row.put("bucket_display_name", "Gallery");
        row.put("mime_type", "image/jpeg");
        row.put("date_added", f.lastModified() / 1000);
        row.put("_size", f.length());
        MediaProvider.images.add(row);
        return f;
    }

    private File pdf(String name, int pages, boolean encrypted) throws Exception {
        File f = new File(app.getExternalFilesDir("Download"), name);
        // An A6 document with one paragraph per page; newPage comes before every page after the
        // first, so pages=2 gives exactly two pages.
        Document doc = new Document(PageSize.A6);
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(f));
        if (encrypted) {
            // With encryption, the file needs the user password "user" to open and allows printing
            // only.
            writer.setEncryption("user".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING,
                    PdfWriter.STANDARD_ENCRYPTION_128);
        }
        doc.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1) doc.newPage();
            doc.add(new Paragraph("Page " + i));
        }
        doc.close();
        Map<String, Object> row = new HashMap<>();
        // File rows carry only _data, the path, which is all the PDF list reads.
        row.put("_data", f.getPath());
        MediaProvider.files.add(row);
        return f;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 seconds, idling the main looper between 20 ms sleeps so background
        // work and its posted callbacks can progress. The final assert fails the test on timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void clickRow(RecyclerView rv, int position) {
        // A forced measure and layout create the row holders; without them
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only viewType 2 entries (projects) are counted, so the comparison ignores folders.
     */
    private List<FileBean> projects() {
        List<FileBean> out = new ArrayList<>();
        for (FileBean b : AppUtils.loadFileBeans(app)) {
            if (b.getViewType() == 2) out.add(b);
        }
        return out;
    }

    /** Follows the next started activity into a PdfProjectActivity and returns the project it saved. */
    private FileBean openProject(Activity from, int before) throws InterruptedException {
        // The pages are rendered on the io thread; the project screen opens when they are done.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null && PdfProjectActivity.class.getName()
                .equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // setup() runs the project screen's lifecycle, and the test then waits for the store to
        // gain exactly one project. The new project is taken to be the last one in load order.
        Robolectric.buildActivity(PdfProjectActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> projects().size() == before + 1);
        List<FileBean> after = projects();
        return after.get(after.size() - 1);
    }

    @Test
    public void picturesPickedInTheAlbumBecomeAProject() throws Exception {
        picture("a.jpg", Color.RED);
        picture("b.jpg", Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is taken after home is set up, so only the entry the import adds is compared.
        int before = projects().size();
        main.findViewById(R.id.ll_import_picture).performClick();
        Intent albumIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        // The album fills its list asynchronously, so the test waits until both pictures are
        // shown.
        waitFor(() -> album.adapter.getItemCount() == 2);

        clickRow(album.mRecyclerView, 0);
        clickRow(album.mRecyclerView, 1);
        assertEquals(2, album.selectedFiles.size());
        album.findViewById(R.id.cl_select).performClick();
        waitFor(album::isFinishing);

        // The album finishes with result code 8195, and that result is passed to home with the
        // intent home started.
        assertEquals(8195, shadowOf(album).getResultCode());
        shadowOf(main).receiveResult(albumIntent, 8195, shadowOf(album).getResultIntent());
        FileBean project = openProject(main, before);
        // One page per picked picture, so two pictures give two pages.
        assertEquals(2, project.getPageCount());
    }

    @Test
    public void pdfFromThePickerBecomesAProjectWithOnePagePerPdfPage() throws Exception {
        File file = pdf("two-pages.pdf", 2, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int before = projects().size();
        main.findViewById(R.id.ll_import_file).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // On this platform home starts the system picker, restricted to PDF files, and is answered
        // with the file's URI.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());

        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        FileBean project = openProject(main, before);
        assertEquals(2, project.getPageCount());
    }

    @Test
    public void pdfListedFromTheMediaStoreIsFilteredByNameAndImported() throws Exception {
        pdf("two-pages.pdf", 2, false);
        pdf("other v1.2.pdf", 1, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The count is taken after home is set up, so only the import's entry is compared.
        int before = projects().size();
        // Android 10 and before: MainActivity opens this screen instead of the system picker.
        ImportFileActivity screen = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        // The screen lists every file row the provider returns, so both PDFs appear before
        // filtering.
        waitFor(() -> screen.adapter.getData().size() == 2);

        ((EditText) screen.findViewById(R.id.et_search_file)).setText("two");
        // The name filter narrows the two listed PDFs to the one whose name contains "two".
        assertEquals(1, screen.adapter.getData().size());
        assertEquals("two-pages.pdf", ((FileBean) screen.adapter.getData().get(0)).getName());
        clickRow(screen.rvFile, 0);

        FileBean project = openProject(screen, before);
        assertEquals(2, project.getPageCount());
    }

    @Test
    public void encryptedPdfGivesTheEncryptedMessageAndNoProject() throws Exception {
        int before = projects().size();
        MainActivity main = pickOnHome(pdf("locked.pdf", 2, true));
        // The encrypted-PDF message comes from asynchronous work, so the test waits for that
        // toast.
        waitFor(() -> app.getString(R.string.encrypt_pdf).equals(ShadowToast.getTextOfLatestToast()));
        // After the message the progress dialog is hidden, no screen is started and the project
        // count is unchanged.
        assertFalse(main.progressDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before, projects().size());
    }

    @Test
    public void pdfWithNoReadablePagesClosesTheProgressAndAddsNoProject() throws Exception {
        File file = new File(app.getExternalFilesDir("Download"), "x.pdf");
        // Not a PDF: no page can be rendered from it.
        java.nio.file.Files.write(file.toPath(), "not a pdf".getBytes());
        int before = projects().size();
        MainActivity main = pickOnHome(file);
        // The progress dialog is shown as soon as the file is picked, and it must close once the
        // import fails.
        assertTrue(main.progressDialog.isShowing());
        waitFor(() -> !main.progressDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before, projects().size());
    }

    /** Home's "Import file" with the picker answering this file. */
    private MainActivity pickOnHome(File file) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty home opened the camera: forget that start.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_import_file).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The picker answers RESULT_OK with the file's URI as its data.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return main;
    }
}
