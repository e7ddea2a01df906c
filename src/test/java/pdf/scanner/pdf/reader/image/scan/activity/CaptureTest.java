package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.image.filter.AppUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.OnScreen;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/** The camera screen from the home screen (photos, ID card/passport, QR code, album). */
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

    /** A 3:4 photo (720x960) of a light sheet, turned by degrees about its centre, on a dark desk. */
    private File photo(String name, RectF sheet, float degrees) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A desk with a little shading, as in a photo (a flat colour would leave nothing but
        // compression noise for the page detector's histogram equalisation to spread).
        Paint desk = new Paint();
        desk.setShader(new LinearGradient(0, 0, 0, 960, Color.rgb(30, 30, 35), Color.rgb(80, 70, 60), Shader.TileMode.CLAMP));
        canvas.drawPaint(desk);
        canvas.rotate(degrees, sheet.centerX(), sheet.centerY());
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 235));
        canvas.drawRect(sheet, paint);
        return jpeg(bitmap, name);
    }

    /** A page: an A4 sheet (450x636 px) tilted 3 degrees. */
    private File page(String name) throws Exception {
        return photo(name, new RectF(135, 162, 585, 798), 3);
    }

    /**
     * A card of the given shape (width / height) laid on the frame the camera screen draws: centred on
     * it and just covering it, in the photo's pixels (the preview shows the whole 3:4 photo).
     */
    private File onFrame(TakePhotoActivity camera, float shape) throws Exception {
        RectF frame = camera.trvPhoto.getFrame();
        float scale = 720f / camera.mPreviewView.getWidth();
        float width = Math.max(frame.width(), frame.height() * shape) * scale;
        float height = width / shape;
        float x = frame.centerX() * scale;
        float y = frame.centerY() * scale;
        return photo("card.jpg", new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2), 0);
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

    /**
     * Waits as a user does before pressing the shutter for a page: until the live outline is on screen
     * (the analyzer, on its own thread, has found the sheet and posted its 4 corners to rectLayerView).
     */
    private static void outlineShown(TakePhotoActivity camera) throws InterruptedException {
        waitFor(() -> camera.mRectLayerView.isShown() && camera.mRectLayerView.getSourceList().size() == 4);
    }

    private void shutter(TakePhotoActivity camera) {
        click(camera.mIvTakePhoto);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    private static List<ProjectBean.ImageBean> pages(Intent intent) {
        return intent.getExtras().getParcelableArrayList("data");
    }

    /** The crop screen as the camera opened it, then its Next: the cropped page. */
    private static Bitmap cropped(Intent crop) throws Exception {
        PhotoCropActivity screen = open(PhotoCropActivity.class, crop);
        waitFor(() -> screen.imageList.get(screen.currentIndex).getOutlinePoint() != null);
        click(screen.mIvNext);
        Bitmap page = BitmapFactory.decodeFile(pages(started(screen, PhotoFilterActivity.class)).get(0).getCorpImagePath());
        assertNotNull(page);
        return page;
    }

    /**
     * The page has the shape (width / height) and only sheet along its edges, looked at 3 % in (no
     * desk): the crop screen scales the outline's 7 dp inset with the picture, which on a screen this
     * small moves the cut a few pixels up and left.
     */
    private static void assertSheet(float shape, Bitmap page) {
        assertEquals(shape, page.getWidth() / (float) page.getHeight(), 0.05);
        int x = page.getWidth() * 3 / 100, y = page.getHeight() * 3 / 100;
        int right = page.getWidth() - 1 - x, bottom = page.getHeight() - 1 - y;
        for (int i = 0; i <= 20; i++) {
            int across = x + (right - x) * i / 20, down = y + (bottom - y) * i / 20;
            int[][] edge = {{across, y}, {across, bottom}, {x, down}, {right, down}};
            for (int[] p : edge) {
                assertTrue("desk at " + p[0] + "," + p[1], Color.red(page.getPixel(p[0], p[1])) > 150);
            }
        }
    }

    // ------------------------------------------------------------------ photos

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
        // The zoom buttons work on the camera the photos come from.
        click(camera.findViewById(R.id.iv_enlarge));
        assertTrue(camera.camera.getCameraInfo().getZoomState().getValue().getZoomRatio() > 1);

        outlineShown(camera);
        shutter(camera);
        Intent crop = started(camera, PhotoCropActivity.class);
        List<ProjectBean.ImageBean> pages = pages(crop);
        assertEquals(1, pages.size());
        File shot = new File(pages.get(0).getSourceImagePath());
        assertTrue(shot.getPath(), shot.isFile());
        assertEquals(camera.mPreviewView.getWidth(), crop.getIntExtra("takePhotoWidth", -1));
        // The outline is on the sheet's corners (tl, tr, bl, br) as the 3:4 preview shows the photo,
        // 7 dp in as the crop view draws it.
        float[] corners = {135, 162, 585, 162, 135, 798, 585, 798};
        Matrix tilt = new Matrix();
        tilt.setRotate(3, 360, 480);
        tilt.postScale(camera.mPreviewView.getWidth() / 720f, camera.mPreviewView.getHeight() / 960f);
        tilt.postTranslate(AppUtils.dpToPxUnchecked(app, 7), AppUtils.dpToPxUnchecked(app, 7));
        tilt.mapPoints(corners);
        List<PointF> outline = pages.get(0).getTakePhotoOutlinePoint();
        assertEquals(4, outline.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(corners[2 * i], outline.get(i).x, 4);
            assertEquals(corners[2 * i + 1], outline.get(i).y, 4);
        }
        assertSheet(450 / 636f, cropped(crop));
    }

    /** Two fingers on the preview, at centre plus and minus d. */
    private static void fingers(View view, int action, float d) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = view.getWidth() / 2f + (i == 0 ? -d : d);
            at[i].y = view.getHeight() / 2f + (i == 0 ? -d : d);
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchOutZoomsInUnderACommaDecimalLocale() throws Exception {
        TakePhotoActivity camera = camera(R.id.ll_scan_docs);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            fingers(camera.mPreviewView, MotionEvent.ACTION_DOWN, 20);
            fingers(camera.mPreviewView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20);
            for (int d = 60; d <= 140; d += 20) {
                fingers(camera.mPreviewView, MotionEvent.ACTION_MOVE, d);
            }
            idle();
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue("zoom " + camera.zoomRatio, camera.zoomRatio > 1);
        int progress = ReflectionHelpers.getField(camera.vsbCamera, "progress"); // the slider keeps it private
        assertTrue("progress " + progress, progress > 10);
    }

    /** A 360x640 dp phone: the camera's controls are on screen with no scroll, each mode shows its own. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cameraControlsAreOnScreenAndEachModeShowsOnlyItsOwn() throws Exception {
        TakePhotoActivity camera = camera(R.id.ll_scan_docs);
        OnScreen.assertWhole(camera, R.id.iv_back, R.id.iv_flashlight, R.id.iv_grid, R.id.iv_enlarge, R.id.viewFinder,
                R.id.vsb_camera, R.id.rv_auto_locate, R.id.iv_select_album, R.id.iv_take_photo, R.id.shutterProgressView);
        // Before a shot, with the grid off and in document mode: no thumbnail, grid, side chooser or QR parts.
        for (int id : new int[]{R.id.cl_photo, R.id.takePhotoGridView, R.id.ll_id_scan_choose, R.id.tv_qr_desc, R.id.cl_scan}) {
            assertFalse(camera.getResources().getResourceEntryName(id), camera.findViewById(id).isShown());
        }
        // The mode names (white) lie on a dark screen.
        View decor = camera.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = new int[2];
        camera.rvAutoLocate.getLocationInWindow(at);
        assertTrue(Color.green(shot.getPixel(at[0] + 2, at[1] + 2)) < 80);

        click(camera.findViewById(R.id.iv_grid));
        assertTrue(camera.findViewById(R.id.takePhotoGridView).isShown());
        camera.rvAutoLocate.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        OnScreen.assertWhole(camera, R.id.ll_id_scan_choose, R.id.iv_single_side, R.id.iv_double_side, R.id.iv_passport);
        // The side icons show the art the code gives them: single selected, the other two not.
        int[][] art = {{R.id.iv_single_side, R.drawable.img_single_selected},
                {R.id.iv_double_side, R.drawable.img_double_unselected}, {R.id.iv_passport, R.drawable.img_passport_unselected}};
        for (int[] side : art) {
            assertEquals(side[1], shadowOf(((ImageView) camera.findViewById(side[0])).getDrawable()).getCreatedFromResId());
        }
    }

    // ------------------------------------------------------------------ ID card and passport

    /** A 375 dp wide phone: there the ID frames have about the shape of a card and of an open passport. */
    private static final String PHONE = "w375dp";

    @Test
    @Config(qualifiers = PHONE)
    public void idScanStartsWithTheSingleSideFrameAndCropsTheCardInIt() throws Exception {
        TakePhotoActivity camera = camera(R.id.ll_id_scan);
        assertFalse(camera.trvPhoto.getFrame().isEmpty());
        ProcessCameraProvider.setInputImage(onFrame(camera, 85.7f / 54));
        // The first tap closes the single-side panel, the second takes the card.
        shutter(camera);
        shutter(camera);
        Intent crop = started(camera, PhotoCropActivity.class);
        assertTrue(crop.getBooleanExtra("singleSide", false));
        assertSheet(85.7f / 54, cropped(crop));
    }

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
    @Config(qualifiers = PHONE)
    public void passportTryNowPanelIsDismissedByTheFirstShutterTapAndRemembered() throws Exception {
        TakePhotoActivity camera = camera(R.id.ll_id_scan);
        click(camera.llPassport);
        assertEquals(View.VISIBLE, camera.rlDialog.getVisibility());
        RectF frame = camera.trvPhoto.getFrame();
        assertTrue(frame.top >= 0 && frame.bottom <= camera.mPreviewView.getHeight());
        // An open passport: two 125 x 88 mm pages, one above the other.
        ProcessCameraProvider.setInputImage(onFrame(camera, 125 / 176f));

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
        assertSheet(125 / 176f, cropped(crop));
    }

    // ------------------------------------------------------------------ QR code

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

    // ------------------------------------------------------------------ album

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
