package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.image.filter.AppUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/** The camera screen from the home screen (J15 photos, J16 ID card/passport, J17 QR code, J19 album). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The shutter's 1 s throttle runs on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppUtils.getPrefEditor(app).putBoolean("save_is_show_main_rating_dialog", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        TestState.clear();
        ProcessCameraProvider.getInstance(app).get().unbindAll();
        ProcessCameraProvider.setInputImage(null);
        RxJavaPlugins.reset();
    }

    // ------------------------------------------------------------------ inputs

    private File jpeg(Bitmap bitmap, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full quality: the page detector equalises the dark background, so lossy noise would break
            // the page edge into pieces.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** A page: a light quadrilateral on a dark background. */
    private File page(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(35, 35, 40));
        Path quad = new Path();
        quad.moveTo(110, 140);
        quad.lineTo(600, 120);
        quad.lineTo(640, 840);
        quad.lineTo(80, 820);
        quad.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 235));
        canvas.drawPath(quad, paint);
        return jpeg(bitmap, name);
    }

    /** A QR code of text, made with ZXing. */
    private File qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(40 + x, 120 + y, Color.BLACK);
                }
            }
        }
        return jpeg(bitmap, "qr.jpg");
    }

    // ------------------------------------------------------------------ steps

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; work runs on other threads too. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static Intent started(Activity from, Class<?> to) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Home, a click on a scan entry (camera permission already granted), the camera bound. */
    private TakePhotoActivity camera(int entry) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(entry));
        TakePhotoActivity camera = open(TakePhotoActivity.class, started(main, TakePhotoActivity.class));
        // The empty home had opened the camera by itself before the click: forget that start.
        shadowOf(main).clearNextStartedActivities();
        waitFor(() -> camera.camera != null && camera.imageCapture != null);
        return camera;
    }

    private void shutter(TakePhotoActivity camera) {
        click(camera.mIvTakePhoto);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    private static List<ProjectBean.ImageBean> pages(Intent intent) {
        return intent.getExtras().getParcelableArrayList("data");
    }

    // ------------------------------------------------------------------ J15

    @Test
    public void scanDocsAsksForTheCameraTakesAPhotoAndOpensTheCropScreen() throws Exception {
        ProcessCameraProvider.setInputImage(page("page.jpg"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.ll_scan_docs));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        TakePhotoActivity camera = open(TakePhotoActivity.class, started(main, TakePhotoActivity.class));
        waitFor(() -> camera.camera != null && camera.imageCapture != null);

        shutter(camera);
        Intent crop = started(camera, PhotoCropActivity.class);
        List<ProjectBean.ImageBean> pages = pages(crop);
        assertEquals(1, pages.size());
        File shot = new File(pages.get(0).getSourceImagePath());
        assertTrue(shot.getPath(), shot.isFile());
        assertEquals(4, pages.get(0).getTakePhotoOutlinePoint().size());
        assertEquals(camera.mPreviewView.getWidth(), crop.getIntExtra("takePhotoWidth", -1));
        assertNotNull(open(PhotoCropActivity.class, crop));
    }

    // ------------------------------------------------------------------ J16

    @Test
    public void idScanDoubleSideTakesFrontThenBackThenCrops() throws Exception {
        ProcessCameraProvider.setInputImage(page("card.jpg"));
        TakePhotoActivity camera = camera(R.id.ll_id_scan);
        assertEquals(2, camera.cardMode);
        assertEquals(View.VISIBLE, camera.llIdScanChoose.getVisibility());

        click(camera.llDoubleSide);
        assertEquals(View.VISIBLE, camera.rlDialog.getVisibility());
        click(camera.findViewById(R.id.tv_try_now));
        assertEquals(View.GONE, camera.rlDialog.getVisibility());
        assertTrue(AppUtils.getPrefBoolean(app, "showDoubleSide", false));

        // Front; a second tap within the shutter's 1 s throttle takes nothing.
        click(camera.mIvTakePhoto);
        waitFor(() -> camera.imageBeans.size() == 1);
        click(camera.mIvTakePhoto);
        Thread.sleep(300);
        idle();
        assertEquals(1, camera.imageBeans.size());
        assertNull(shadowOf(camera).getNextStartedActivity());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.back_page), camera.trvPhoto.getData().getNoticeText());

        shutter(camera);
        Intent crop = started(camera, PhotoCropActivity.class);
        assertEquals(2, pages(crop).size());
        assertTrue(crop.getBooleanExtra("doubleSide", false));
    }

    @Test
    public void passportTryNowPanelIsDismissedByTheFirstShutterTapAndRemembered() throws Exception {
        ProcessCameraProvider.setInputImage(page("passport.jpg"));
        TakePhotoActivity camera = camera(R.id.ll_id_scan);
        click(camera.llPassport);
        assertEquals(View.VISIBLE, camera.rlDialog.getVisibility());

        shutter(camera);
        assertEquals(View.GONE, camera.rlDialog.getVisibility());
        assertTrue(AppUtils.getPrefBoolean(app, "showPassport", false));
        assertTrue(camera.imageBeans.isEmpty());

        shutter(camera);
        Intent crop = started(camera, PhotoCropActivity.class);
        assertTrue(crop.getBooleanExtra("passport", false));
        assertEquals(1, pages(crop).size());
        // Remembered: choosing passport again shows no panel.
        click(camera.llPassport);
        assertEquals(View.GONE, camera.rlDialog.getVisibility());
    }

    // ------------------------------------------------------------------ J17

    /** Home, camera, the QR title of the mode strip; waits for the result dialog. */
    private TakePhotoActivity scanQr(String text) throws Exception {
        ProcessCameraProvider.setInputImage(qr(text));
        TakePhotoActivity camera = camera(R.id.ll_scan_docs);
        RecyclerView strip = camera.rvAutoLocate;
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric draws animation frames without moving its clock, so the endless scan line
        // would never let the main thread go idle: stop it (it only decorates the QR frame).
        camera.animatorSet.cancel();
        // The strip scrolls the title to the centre and settles there.
        waitFor(() -> strip.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(3, camera.cardMode);
        waitFor(() -> camera.scanResultDialog != null && camera.scanResultDialog.dialog.isShowing());
        assertEquals(text, camera.scanResultDialog.tvUrl.getText().toString());
        return camera;
    }

    @Test
    public void qrModeDecodesAUrlAndOpensItInTheWebView() throws Exception {
        TakePhotoActivity camera = scanQr("https://example.com/scan");
        click(camera.scanResultDialog.tvOpen);
        Intent web = started(camera, WebViewActivity.class);
        assertEquals("https://example.com/scan", web.getStringExtra("url"));
    }

    @Test
    public void qrModeCopiesPlainText() throws Exception {
        TakePhotoActivity camera = scanQr("Invoice 42");
        assertEquals(app.getString(R.string.copy), camera.scanResultDialog.tvOpen.getText().toString());
        click(camera.scanResultDialog.tvOpen);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Invoice 42", clipboard.getText().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ J19

    /** Answers MediaStore queries from the rows the test inserted. */
    public static class Media extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Two pictures in the device's media store; the camera opens the album with them. */
    private AlbumActivity album(TakePhotoActivity camera) throws Exception {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            File picture = page("picture" + i + ".jpg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, picture.getPath());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            values.put(MediaStore.Images.Media.SIZE, picture.length());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(camera.ivSelectAlbum);
        AlbumActivity album = open(AlbumActivity.class, started(camera, AlbumActivity.class));
        waitFor(() -> album.adapter.getItemCount() == 2);
        album.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        album.mRecyclerView.layout(0, 0, 1080, 2000);
        return album;
    }

    private static void pick(AlbumActivity album, int position) {
        click(album.mRecyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void albumSinglePickFromTheCameraGoesToTheCropScreen() throws Exception {
        ProcessCameraProvider.setInputImage(page("page.jpg"));
        AlbumActivity album = album(camera(R.id.ll_scan_docs));
        pick(album, 1);
        click(album.mClSelect);
        Intent crop = started(album, PhotoCropActivity.class);
        List<ProjectBean.ImageBean> pages = pages(crop);
        assertEquals(1, pages.size());
        assertTrue(new File(pages.get(0).getSourceImagePath()).isFile());
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumMultiplePicksComeBackAsCameraThumbnails() throws Exception {
        ProcessCameraProvider.setInputImage(page("page.jpg"));
        TakePhotoActivity camera = camera(R.id.ll_scan_docs);
        click(camera.tvMultiplePhoto);
        assertTrue(AppUtils.getPrefBoolean(app, "multiple", false));
        AlbumActivity album = album(camera);
        assertTrue(album.isMultiple);
        pick(album, 0);
        pick(album, 1);
        assertEquals("2" + app.getString(R.string.select_space), album.mTvCount.getText().toString());
        click(album.mClSelect);
        waitFor(album::isFinishing);
        assertEquals(8195, shadowOf(album).getResultCode());

        shadowOf(camera).receiveResult(album.getIntent(), 8195, shadowOf(album).getResultIntent());
        idle();
        assertEquals(2, camera.imageBeans.size());
        assertEquals("2", camera.mTvPhotoCount.getText().toString());
        assertEquals(View.VISIBLE, camera.mClPhoto.getVisibility());
        assertNotNull(camera.mIvPhoto.getDrawable());
    }
}
