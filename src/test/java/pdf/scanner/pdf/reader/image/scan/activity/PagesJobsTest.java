/*
 * Opens a project saved through PageProject the way the home list does. It then follows
 * PdfProjectActivity into the camera, details, crop, sort-or-delete, share and long-image screens.
 * Screens Robolectric does not start on its own are built from the captured intents, and their
 * results are fed back with receiveResult. Each test checks what ends up in the stored page list.
 * inlineIo makes RxJava IO work run inline so saves finish inside the call that triggers them.
 * resetHooks also withdraws the test VIP ownership that one test grants. Gallery is a
 * ContentProvider registered under MediaStore's authority for the two tests that need one.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pdf.scanner.pdf.reader.image.scan.activity.PageProject.*;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.dialog.RenameDialog;
import lib.billing.core.Billing;
import org.greenrobot.eventbus.EventBus;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A saved project opened from the home list and the screens its views open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesJobsTest {

    @Before
    public void inlineIo() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        TestState.clear();
        RxJavaHooks.reset();
        // sharePageSendsACopyWatermarkedBottomRightUnlessVip grants "vip", so each test starts
        // without it.
        Billing.setOwnedForTest("vip", false);
    }

    private static Intent result(String key, ArrayList<ProjectBean.ImageBean> list) {
        Bundle b = new Bundle();
        b.putParcelableArrayList(key, list);
        return new Intent().putExtras(b);
    }

    @Test
    public void addTileOpensTheCameraAndTheReturnedPagesAreAppendedAndSaved() throws Exception {
        PdfProjectActivity a = open(save("Doc", pages(2)));
        clickItem(a.mRecyclerView, 2); // the add tile after the two pages
        // Carries both the intent and the request code the project screen used.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(17476, camera.requestCode);
        assertTrue(camera.intent.getBooleanExtra("isAddPage", false));

        ArrayList<ProjectBean.ImageBean> added = pages(1);
        // The camera's pages come back under "addPageData" and are appended after the existing
        // two.
        shadowOf(a).receiveResult(camera.intent, 39030, result("addPageData", added));
        idle();
        // storedPages rereads the JSON file from disk, so this shows the pages were saved and not
        // only shown.
        List<ProjectBean.ImageBean> saved = storedPages("Doc");
        assertEquals(3, saved.size());
        assertEquals(added.get(0).getFilterImagePath(), saved.get(2).getFilterImagePath());
        assertEquals(3, stored("Doc").getPageCount());

        // The filter screen in add-page mode hands its pages over on the EventBus instead.
        EventBus.getDefault().post(pages(1));
        idle();
        // The list posted on the EventBus is appended and saved too, giving four pages.
        assertEquals(4, storedPages("Doc").size());
    }

    @Test
    public void renameDialogRenamesTheStoredProject() throws Exception {
        PdfProjectActivity a = open(save("Old", pages(1)));
        // Tapping the name row opens a RenameDialog, which is the latest dialog shown.
        click(a, R.id.cl_pdf_name);
        RenameDialog d = (RenameDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_rename_name)).setText("New name");
        clickInDialog(R.id.tv_rename_ok);
        assertNotNull(stored("New name"));
        // The new name is shown with ".PDF" appended.
        assertEquals("New name.PDF", a.mTvPdfName.getText().toString());
    }

    @Test
    public void pageOpensInDetailsAndTheEditedPageIsSavedBackToTheProject() throws Exception {
        PdfProjectActivity a = open(save("Doc", pages(2)));
        clickItem(a.mRecyclerView, 1);
        ShadowActivity.IntentForResult det = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(12913, det.requestCode);
        // The details screen is built from the intent the project screen asked to start, with the
        // second page current.
        PdfDetailsActivity d = Robolectric.buildActivity(PdfDetailsActivity.class, det.intent).setup().get();
        assertEquals("2/2", d.mTvPageNumber.getText().toString());

        // The permissions are granted before tapping edit, and the test expects the tap to start
        // the crop screen directly.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(d, R.id.tv_edit);
        ShadowActivity.IntentForResult crop = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(PhotoCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("currentEditIndex", -1));
        assertTrue(crop.intent.getBooleanExtra("isEdit", false));

        // The crop screen's "editData" list is changed so its second page points at a new red
        // image, then returned as "targetData".
        ArrayList<ProjectBean.ImageBean> edited = crop.intent.getExtras().getParcelableArrayList("editData");
        ProjectBean.ImageBean newPage = page(Color.RED, 200, 300);
        edited.get(1).setFilterImagePath(newPage.getFilterImagePath());
        shadowOf(d).receiveResult(crop.intent, 30483, result("targetData", edited));
        click(d, R.id.iv_back);
        // Back from details hands the edited list on with this result code, which is then
        // delivered to the project screen.
        assertEquals(12851, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(det.intent, 12851, shadowOf(d).getResultIntent());
        idle();
        assertEquals(newPage.getFilterImagePath(), storedPages("Doc").get(1).getFilterImagePath());
    }

    @Test
    public void editingPageTwoClearsOnlyItsSignature() throws Exception {
        ArrayList<ProjectBean.ImageBean> signed = pages(2);
        // Every page gets a non-null signature path, so clearing it is visible.
        for (ProjectBean.ImageBean p : signed) p.setSignaturePath(p.getFilterImagePath());
        PdfProjectActivity a = open(save("Doc", signed));
        clickItem(a.mRecyclerView, 1);
        PdfDetailsActivity d = Robolectric.buildActivity(PdfDetailsActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(d, R.id.tv_edit);
        ShadowActivity.IntentForResult crop = shadowOf(d).getNextStartedActivityForResult();
        // The list is returned unchanged, and the stored pages are read straight after with no
        // idle, so the save happens inside receiveResult.
        shadowOf(d).receiveResult(crop.intent, 30483, result("targetData", crop.intent.getExtras().getParcelableArrayList("editData")));
        List<ProjectBean.ImageBean> saved = storedPages("Doc");
        assertEquals(signed.get(0).getFilterImagePath(), saved.get(0).getSignaturePath());
        // Only the edited second page loses its signature; the first keeps its path.
        assertNull(saved.get(1).getSignaturePath());
    }

    /** Taps share on the details screen; the page sent through the file provider comes back decoded. */
    private static Bitmap sharedPage(PdfDetailsActivity d) throws Exception {
        click(d, R.id.tv_share);
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared page is a content Uri from the app's file provider, read back through the
        // content resolver.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("pdf.scanner.pdf.reader.image.scan.provider", uri.getAuthority());
        return BitmapFactory.decodeStream(d.getContentResolver().openInputStream(uri));
    }

    private static boolean white(int c) {
        // A threshold of 240 on each channel leaves room for JPEG noise on white.
        return Color.red(c) > 240 && Color.green(c) > 240 && Color.blue(c) > 240;
    }

    @Test
    public void sharePageSendsACopyWatermarkedBottomRightUnlessVip() throws Exception {
        ArrayList<ProjectBean.ImageBean> p = new ArrayList<>();
        p.add(page(Color.WHITE, 1000, 2000));
        // Registered before the screens open, so any MediaStore call in this test reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        PdfProjectActivity a = open(save("Doc", p));
        clickItem(a.mRecyclerView, 0);
        PdfDetailsActivity d = Robolectric.buildActivity(PdfDetailsActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        Bitmap free = sharedPage(d);
        int marked = 0;
        // Scans x 454..871 and y 1878..1951 in steps of 4, which is 105 x 19 = 1995 samples near
        // the bottom right of the 1000 x 2000 page. Any non-white sample counts as the mark.
        for (int x = 454; x < 872; x += 4) {
            for (int y = 1878; y < 1952; y += 4) {
                if (!white(free.getPixel(x, y))) marked++;
            }
        }
        assertTrue("watermark drawn at (454,1878)", marked > 0);
        // A white top-left corner shows the mark does not cover the whole page.
        assertTrue(white(free.getPixel(100, 100)));

        Billing.setOwnedForTest("vip", true);
        Bitmap vip = sharedPage(d);
        // (600, 1900) lies inside the scanned box, so a white pixel there means no mark was drawn
        // once "vip" is owned.
        assertTrue("no watermark for VIP", white(vip.getPixel(600, 1900)));
    }

    /**
     * The gallery: an inserted picture is written into Pictures of the shared storage, as on a device
     * (Robolectric puts getExternalStoragePublicDirectory elsewhere), and its DATA column names that file.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Holds the last inserted picture, shared by insert, openFile and query, so one picture is
         * tracked at a time.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The file is named by DISPLAY_NAME inside Pictures of the external storage directory,
            // and its folder is created if missing.
            file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                    values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            // Every insert returns the same item Uri, ending in "1".
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the last inserted file whatever Uri is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The single row holds one value, the file path, so the query's projection must name
            // exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void savePageWritesItIntoTheGalleryAndNamesThatFile() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        PdfProjectActivity a = open(save("Doc", pages(1)));
        clickItem(a.mRecyclerView, 0);
        PdfDetailsActivity d = Robolectric.buildActivity(PdfDetailsActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        click(d, R.id.tv_save);
        // A width of 200 matches the pages() size, so the page is saved at full size.
        assertEquals(200, BitmapFactory.decodeFile(Gallery.file.getPath()).getWidth());
        // The toast is the share_download_click text followed by the gallery file's path.
        assertEquals(d.getString(R.string.share_download_click) + Gallery.file.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAPageThenSaveChangesFromTheBackDialog() throws Exception {
        ArrayList<ProjectBean.ImageBean> three = pages(3);
        PdfProjectActivity a = open(save("Doc", three));
        click(a, R.id.iv_sort_or_delete);
        ShadowActivity.IntentForResult sort = shadowOf(a).getNextStartedActivityForResult();
        // The sort-or-delete screen is asked for with this request code.
        assertEquals(4102, sort.requestCode);
        PdfPageSortOrDeleteActivity s = Robolectric.buildActivity(PdfPageSortOrDeleteActivity.class, sort.intent).setup().get();
        // Selects the first page, deletes it and confirms in the dialog, leaving two pages in the
        // adapter.
        clickItem(s.mRecyclerView, 0);
        click(s, R.id.tv_delete);
        clickInDialog(R.id.tv_delete_page_delete);
        assertEquals(2, s.pageAdapter.data.size());

        click(s, R.id.iv_back);
        // The back dialog's save finishes the screen with the remaining pages, which are then
        // delivered to the project screen.
        clickInDialog(R.id.tv_save);
        assertTrue(s.isFinishing());
        assertEquals(24884, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(sort.intent, 24884, shadowOf(s).getResultIntent());
        idle();
        List<ProjectBean.ImageBean> saved = storedPages("Doc");
        assertEquals(2, saved.size());
        // The old second page is now first in the stored list.
        assertEquals(three.get(1).getFilterImagePath(), saved.get(0).getFilterImagePath());
    }

    @Test
    public void selectedPagesShareAsImagesAndSaveAsOneLongImage() throws Exception {
        PdfProjectActivity a = open(save("Doc", pages(3)));
        click(a, R.id.iv_sort_or_delete);
        PdfPageSortOrDeleteActivity s = Robolectric.buildActivity(PdfPageSortOrDeleteActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        clickItem(s.mRecyclerView, 0);
        // Pages 0 and 2 are selected, so every action below works on two pages.
        clickItem(s.mRecyclerView, 2);
        click(s, R.id.tv_share_as_jpg);
        clickInDialog(R.id.ll_single_pic);
        Intent chooser = nextStarted();
        // The send intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(s, R.id.tv_save_to_gallery);
        clickInDialog(R.id.ll_long_pic);
        Intent longImage = nextStarted();
        assertEquals(LongImageShareActivity.class.getName(), longImage.getComponent().getClassName());
        // Saving as a long image opens LongImageShareActivity with preview type 1, the two
        // selected pages and a written image file.
        assertEquals(1, longImage.getIntExtra("previewType", -1));
        assertEquals(2, longImage.getExtras().getParcelableArrayList("longImageShareBeanList").size());
        assertTrue(new File(longImage.getStringExtra("longImagePath")).length() > 0);
    }

    @Test
    public void projectSharesAsALongImage() throws Exception {
        PdfProjectActivity a = open(save("Doc", pages(2)));
        // The project-level share dialog offers the same long-image route for every page.
        click(a, R.id.iv_pdf_share);
        clickInDialog(R.id.ll_long_pic);
        Intent longImage = nextStarted();
        assertEquals(LongImageShareActivity.class.getName(), longImage.getComponent().getClassName());
        assertTrue(new File(longImage.getStringExtra("longImagePath")).length() > 0);
    }

    @Test
    public void removeWatermarkWithNoAdFallsBackToRemovingItThenShares() throws Exception {
        ArrayList<ProjectBean.ImageBean> list = pages(2);
        // The screen is built directly, with the long image path pointing at the first page's
        // file.
        Intent i = new Intent(ctx(), LongImageShareActivity.class).putExtra("longImagePath", list.get(0).getFilterImagePath());
        i.putParcelableArrayListExtra("longImageShareBeanList", list);
        LongImageShareActivity l = Robolectric.buildActivity(LongImageShareActivity.class, i).setup().get();
        assertTrue(l.ivLongImage.watermarkVisible);
        click(l, R.id.ll_open_vip);
        // After the reward dialog's watch button, the watermark is off and the open-VIP row is
        // hidden.
        clickInDialog(R.id.rl_reward_dialog_watch);
        assertFalse(l.ivLongImage.watermarkVisible);
        assertEquals(View.GONE, l.llOpenVip.getVisibility());

        click(l, R.id.tv_share);
        // nextStarted returns a chooser, and the plain send intent is inside it.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
