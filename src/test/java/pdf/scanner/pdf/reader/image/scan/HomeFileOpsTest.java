/*
 * Drives the home screen and the screens it starts under Robolectric, using real clicks on their
 * views, then checks both the stored file list read back through AppUtils and what each screen's
 * adapter shows. Before each test the store holds one folder and two one-page projects, and each
 * project's page list is a JSON text file pointing at a generated JPEG. Every click is followed by
 * an idle of the main looper. Rows are reached only after a forced layout pass of their list.
 * Flows that cross screens take the intent the first screen started, build the second screen from
 * it, and hand its finished result back through onActivityResult or receiveResult.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.FileMoveActivity;
import pdf.scanner.pdf.reader.image.scan.activity.MultipleSelectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;
import pdf.scanner.pdf.reader.image.scan.activity.SearchActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

/** Home file operations, each started from the home screen's own views. */
@RunWith(RobolectricTestRunner.class)
public class HomeFileOpsTest {

    /**
     * Store reads and writes, generated files and preferences all go through this one application
     * context, so the test and the screens see the same storage.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clearState() {
        // Runs after every test, so whatever TestState.clear resets does not carry over into the
        // next test.
        TestState.clear();
    }

    /** Root: folder Work, projects Scan A and Scan B (in this date order). */
    @Before
    public void fillStore() throws Exception {
        FileBean work = new FileBean();
        // Folders are viewType 1 and projects viewType 2; later assertions tell folders apart by
        // this value.
        work.setViewType(1);
        work.setName("Work");
        work.setCreateTime("2024-01-01 09:00:00");
        // Saved in this exact order, so root().get(0) is Work, 1 is Scan A and 2 is Scan B, and
        // home rows start in the same positions.
        AppUtils.saveFileBeans(ctx, new ArrayList<>(Arrays.asList(work,
                project("Scan A", "2024-01-02 09:00:00"), project("Scan B", "2024-01-03 09:00:00"))));
    }

    /**
     * Writes a 60x80 solid blue JPEG and a page list that holds a single viewType 0 entry whose
     * filterImagePath is that JPEG. It then returns a viewType 2 entry with pageCount 1 whose
     * filePath is the page list, which the share tests later export to PDF.
     */
    private FileBean project(String name, String time) throws Exception {
        File dir = new File(ctx.getExternalFilesDir(null), "Projects/Data");
        dir.mkdirs();
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(page).drawColor(Color.BLUE);
        File jpg = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The space becomes an underscore, so "Scan A" gets the page list file project_Scan_A.txt
        // beside Scan A.jpg in the shared Projects/Data directory.
        File json = new File(dir, "project_" + name.replace(' ', '_') + ".txt");
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write(("[{\"viewType\":0,\"filterImagePath\":\"" + jpg.getPath() + "\"}]").getBytes());
        }
        FileBean b = new FileBean();
        b.setViewType(2);
        b.setName(name);
        b.setCreateTime(time);
        b.setPageCount(1);
        b.setFilePath(json.getPath());
        return b;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work that a click or a lifecycle step
        // posts has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // anything those steps posted finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The row view at a position, after a layout pass of the list. */
    private static View row(RecyclerView list, int position) {
        // Without an exact measure and layout the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null and itemView would throw a
        // NullPointerException. Only a position whose row fits inside the 1080x2400 area gets a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Home row "more" icon, then an item of the popup it opens. */
    private static void menu(MainActivity main, int position, int item) {
        click(row(main.mRecyclerView, position).findViewById(R.id.iv_more));
        // The popup is read from main.currentPopup, so this relies on the home screen keeping the
        // popup it just opened in that field.
        click(main.currentPopup.getContentView().findViewById(item));
    }

    private static Dialog dialog() {
        // Always the most recently shown dialog, so calls made after one click refer to the same
        // dialog as long as nothing else opens in between.
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private List<FileBean> root() {
        return AppUtils.getRootFiles(ctx);
    }

    private static List<String> names(List<FileBean> list) {
        List<String> out = new ArrayList<>();
        for (FileBean b : list) {
            out.add(b.getName());
        }
        return out;
    }

    private static Intent result(Activity activity, int code) {
        ShadowActivity shadow = shadowOf(activity);
        // The code and the finishing check come before the intent is returned, so a flow that
        // never finished fails here instead of passing a null intent on to onActivityResult.
        assertEquals(code, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        return shadow.getResultIntent();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeHeaderAndCameraButtonAreWholeOnA360dpScreen() {
        MainActivity main = home();
        OnScreen.assertWhole(main, R.id.iv_slider_drawer, R.id.tv_title, R.id.iv_search, R.id.iv_sort,
                R.id.iv_multiple_select, R.id.iv_create_folder, R.id.lav_gift, R.id.lav_vip, R.id.floatingActionButton);
        assertEquals(1, main.mTvTitle.getLineCount());
        // One camera button: the bound fabCamera is not a control of its own.
        assertFalse(main.findViewById(R.id.fabCamera).isShown());
    }

    @Test
    public void createFolderFromHomeAndFromMoveScreen() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_create_folder));
        Dialog sheet = dialog();
        type(sheet, R.id.et_folder_name, "Receipts");
        // Color row 2 is picked, and the new folder's folderType is expected to be 2, the same as
        // the position clicked.
        click(row((RecyclerView) sheet.findViewById(R.id.rv_folder_color), 2));
        click(sheet.findViewById(R.id.iv_confirm));

        // The new folder is appended after the three seeded entries at index 3, and home opens it
        // at once as currentFolder.
        FileBean made = root().get(3);
        assertEquals("Receipts", made.getName());
        assertEquals(1, made.getViewType());
        assertEquals(2, made.getFolderType());
        assertFalse(sheet.isShowing());
        assertEquals("Receipts", main.currentFolder.getName());

        FileMoveActivity move = open(FileMoveActivity.class, new Intent(ctx, FileMoveActivity.class)
                .putExtra("data", new ArrayList<>(root().subList(1, 2))));
        click(move.findViewById(R.id.iv_new_folder));
        // Confirming without typing a name still creates a folder, named with the "Folder_" prefix
        // and appended at index 4; the move list then shows three folders: Work, Receipts and the
        // new one.
        click(dialog().findViewById(R.id.iv_confirm));
        assertTrue(root().get(4).getName().startsWith("Folder_"));
        assertEquals(3, move.adapter.data.stream().filter(b -> b.getViewType() == 1).count());
    }

    @Test
    public void renameFromHomePopup() {
        MainActivity main = home();
        // Row 1 is Scan A, and renaming it keeps its place between Work and Scan B.
        menu(main, 1, R.id.tv_rename);
        type(dialog(), R.id.et_rename_name, "Invoice");
        click(dialog().findViewById(R.id.tv_rename_ok));

        assertEquals(Arrays.asList("Work", "Invoice", "Scan B"), names(root()));
        assertEquals("Invoice", main.fileAdapter.data.get(1).getName());
    }

    @Test
    public void deleteFromHomePopupRemovesEntryAndPageList() {
        MainActivity main = home();
        // The page list path is read before the delete, because the entry is gone afterwards; the
        // delete must remove that file from disk as well as the entry from the store.
        String pages = main.fileAdapter.data.get(1).getFilePath();
        menu(main, 1, R.id.tv_delete);
        click(dialog().findViewById(R.id.btn_delete));

        assertEquals(Arrays.asList("Work", "Scan B"), names(root()));
        assertEquals(2, main.fileAdapter.data.size());
        assertFalse(new File(pages).exists());
    }

    @Test
    public void moveOneProjectIntoFolder() {
        MainActivity main = home();
        menu(main, 1, R.id.tv_move);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The move is started for a result with request code 4660, and the same code goes back to
        // onActivityResult together with the move screen's result code.
        assertEquals(4660, started.requestCode);
        FileMoveActivity move = open(FileMoveActivity.class, started.intent);
        // Row 0 of the move list is the Work folder as the destination.
        click(row(move.mRecyclerView, 0));
        click(move.findViewById(R.id.cl_move));
        main.onActivityResult(4660, 26214, result(move, 26214));

        assertEquals(Arrays.asList("Work", "Scan B"), names(root()));
        // Scan A now sits inside Work, and home has switched into Work, so its adapter lists only
        // Scan A.
        assertEquals(Arrays.asList("Scan A"), names(root().get(0).getFileList()));
        assertEquals("Work", main.currentFolder.getName());
        assertEquals(Arrays.asList("Scan A"), names(main.fileAdapter.data));
    }

    @Test
    public void movePdfIntoOpenFolder() {
        MainActivity main = home();
        // Opening Work (row 0) shows the move-in button; the picker lists the two root projects,
        // and row 1 picks Scan B.
        click(row(main.mRecyclerView, 0));
        click(main.findViewById(R.id.tv_move_pdf));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4101, started.requestCode);
        MultipleSelectActivity select = open(MultipleSelectActivity.class, started.intent);
        assertEquals(Arrays.asList("Scan A", "Scan B"), names(select.adapter.data));
        click(row(select.mRecyclerView, 1));
        click(select.findViewById(R.id.rl_move_pdf_center));
        main.onActivityResult(4101, 8201, result(select, 8201));

        assertEquals(Arrays.asList("Scan B"), names(root().get(0).getFileList()));
        assertEquals(Arrays.asList("Scan B"), names(main.fileAdapter.data));
    }

    @Test
    public void fileOnlyListShowsEachFileOnceAfterARefresh() {
        MainActivity main = home();
        click(row(main.mRecyclerView, 0));
        click(main.findViewById(R.id.tv_move_pdf));
        MultipleSelectActivity select = open(MultipleSelectActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // A refresh event tagged for MultipleSelectActivity must leave each project listed once,
        // so the reload replaces the list rather than adding to it.
        EventBus.getDefault().post(AppUtils.createRefreshEvent("MultipleSelectActivity", "refresh"));
        idle();
        assertEquals(Arrays.asList("Scan A", "Scan B"), names(select.adapter.data));
    }

    @Test
    public void multiSelectMoveTwoIntoFolder() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_multiple_select));
        MultipleSelectActivity select = open(MultipleSelectActivity.class, shadowOf(main).getNextStartedActivity());
        // Rows 1 and 2 are picked, and the assertion below checks that they were the two projects
        // Scan A and Scan B.
        click(row(select.mRecyclerView, 1));
        click(row(select.mRecyclerView, 2));
        click(select.findViewById(R.id.tv_move));
        ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
        FileMoveActivity move = open(FileMoveActivity.class, started.intent);
        click(row(move.mRecyclerView, 0));
        click(move.findViewById(R.id.cl_move));
        // The move result is delivered to the select screen, which must then finish itself,
        // leaving home at root with only Work.
        shadowOf(select).receiveResult(started.intent, 26214, result(move, 26214));

        assertTrue(select.isFinishing());
        assertEquals(Arrays.asList("Scan A", "Scan B"), names(root().get(0).getFileList()));
        assertEquals(Arrays.asList("Work"), names(main.fileAdapter.data));
    }

    @Test
    public void longPressSelectsThenDeletesTwo() {
        MainActivity main = home();
        // A long press starts the select screen with the pressed row already selected.
        row(main.mRecyclerView, 1).performLongClick();
        MultipleSelectActivity select = open(MultipleSelectActivity.class, shadowOf(main).getNextStartedActivity());
        // Advances the looper clock by 300 ms, so work posted with a delay runs before
        // selectedCount is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1, select.selectedCount);
        click(row(select.mRecyclerView, 2));
        click(select.findViewById(R.id.tv_delete));
        click(dialog().findViewById(R.id.btn_delete));

        assertEquals(Arrays.asList("Work"), names(root()));
        assertEquals(Arrays.asList("Work"), names(main.fileAdapter.data));
    }

    @Test
    public void longPressChecksThePressedRowInTheSavedOrder() {
        // Sort type 3 is saved before home is built, so home starts in that order: Work, then Scan
        // B before Scan A.
        AppUtils.getPrefEditor(ctx).putInt("save_sort_way_type", 3).commit();
        MainActivity main = home();
        assertEquals(Arrays.asList("Work", "Scan B", "Scan A"), names(main.fileAdapter.data));
        // Position 1 now shows Scan B, and the long press must select Scan B, the row on screen,
        // rather than store index 1, which is Scan A.
        assertEquals(Arrays.asList("Scan B"), longPressed(main, 1));
        // Inside a folder, too.
        AppUtils.moveFiles(ctx, root().subList(1, 3), root().get(0));
        main = home();
        click(row(main.mRecyclerView, 0));
        assertEquals(Arrays.asList("Scan B", "Scan A"), names(main.fileAdapter.data));
        assertEquals(Arrays.asList("Scan B"), longPressed(main, 0));
    }

    private static List<String> longPressed(MainActivity main, int position) {
        row(main.mRecyclerView, position).performLongClick();
        return names(open(MultipleSelectActivity.class, shadowOf(main).getNextStartedActivity()).selectedBeans);
    }

    @Test
    public void sortDialogAppliesAndSavesEachOrder() {
        MainActivity main = home();
        // The expected lists are indexed by sort type. The loop visits 3, 1, 2, 0, so each click
        // gives an order different from the one before it.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Work", "Scan A", "Scan B"), Arrays.asList("Scan B", "Scan A", "Work"),
                Arrays.asList("Scan A", "Scan B", "Work"), Arrays.asList("Work", "Scan B", "Scan A"));
        for (int order : new int[]{3, 1, 2, 0}) {
            click(main.findViewById(R.id.iv_sort));
            Dialog sheet = dialog();
            // Row position equals the sort type. Each click must close the sheet, save that type
            // under save_sort_way_type and reorder the home list.
            click(row((RecyclerView) sheet.findViewById(R.id.rv_sort_way), order));
            assertFalse(sheet.isShowing());
            assertEquals(order, AppUtils.getPrefInt(ctx, "save_sort_way_type", -1));
            assertEquals(expected.get(order), names(main.fileAdapter.data));
        }
    }

    @Test
    public void searchFindsNestedAndItsPopupRenamesMovesDeletesOpens() {
        // Scan A is moved into Work before home starts, so the search must reach an entry nested
        // in a folder as well as one at root.
        AppUtils.moveFiles(ctx, root().subList(1, 2), root().get(0));
        MainActivity main = home();
        click(main.findViewById(R.id.iv_search));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = open(SearchActivity.class, started.intent);
        // Upper-case "SCAN" still matches both projects; the nested Scan A comes first.
        search.mEtName.setText("SCAN");
        assertEquals(Arrays.asList("Scan A", "Scan B"), names(search.adapter.data));

        searchMenu(search, 0, R.id.cl_rename);
        type(dialog(), R.id.et_rename_name, "Scan Z");
        click(dialog().findViewById(R.id.tv_rename_ok));
        assertEquals("Scan Z", root().get(0).getFileList().get(0).getName());

        searchMenu(search, 0, R.id.cl_move);
        // The move is only checked as far as the started intent: FileMoveActivity with
        // isSearchJump true.
        Intent move = shadowOf(search).getNextStartedActivity();
        assertEquals(FileMoveActivity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getBooleanExtra("isSearchJump", false));

        // Result 1 is the root-level Scan B, so after the delete only Work remains at root.
        searchMenu(search, 1, R.id.cl_delete);
        click(dialog().findViewById(R.id.btn_delete));
        assertEquals(Arrays.asList("Work"), names(root()));

        search.mEtName.setText("wor");
        click(row(search.mRecyclerView, 0));
        // Tapping the Work result finishes the search with code 38675, and home must then open
        // Work, which now holds only the renamed Scan Z.
        main.onActivityResult(started.requestCode, 38675, result(search, 38675));
        assertEquals("Work", main.currentFolder.getName());
        assertEquals(Arrays.asList("Scan Z"), names(main.fileAdapter.data));
    }

    private static void searchMenu(SearchActivity search, int position, int item) {
        click(row(search.mRecyclerView, position).findViewById(R.id.iv_more));
        // The search screen keeps no field for its popup, so the popup is taken from the
        // application shadow's latest popup window.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(item));
    }

    @Test
    public void setThenRemovePasswordFromHomePopup() {
        MainActivity main = home();
        menu(main, 1, R.id.tv_password);
        type(dialog(), R.id.et_password, "1234");
        click(dialog().findViewById(R.id.tv_done));
        assertEquals("1234", root().get(1).getPassword());

        menu(main, 1, R.id.tv_password);
        click(dialog().findViewById(R.id.tv_remove));
        // After removal the password reads back as an empty string, while an entry that never had
        // one reads null, as the refused-input test checks.
        assertEquals("", root().get(1).getPassword());
    }

    /** Share from a row's popup; the preview that the export opens comes back. */
    private static Intent shareFromHome(int position) throws Exception {
        MainActivity main = home();
        menu(main, position, R.id.tv_share);
        Intent preview = null;
        // The export finishes asynchronously, so this polls for up to 20 seconds: sleep 50 ms,
        // idle the looper, then take the next started activity. A timeout leaves preview null and
        // fails the test at assertNotNull.
        for (long end = System.currentTimeMillis() + 20000; preview == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
            preview = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(preview);
        assertEquals(PdfPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    @Test
    public void shareFromHomePopupOpensPreviewWithNewPdf() throws Exception {
        Intent preview = shareFromHome(1);
        assertEquals("Scan A", ((FileBean) preview.getSerializableExtra("fileData")).getName());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(preview.getStringExtra("path"))) {
            // A real PDF starts with the four bytes "%PDF".
            assertEquals(4, in.read(head));
        }
        assertEquals("%PDF", new String(head));
    }

    @Test
    public void aDoubleSidedCardSharedFromHomeIsOnePage() throws Exception {
        // Scan A as a double-sided scan: both entries hold the one merged card image.
        String json = AppUtils.readStreamToString(new FileInputStream(root().get(1).getFilePath()));
        // The stored text is the one-entry array written by project(); the substring drops the
        // outer brackets, and the replace puts "isDoubleSide":true first in that single object.
        String side = json.substring(1, json.length() - 1).replace("{", "{\"isDoubleSide\":true,");
        try (FileOutputStream out = new FileOutputStream(root().get(1).getFilePath())) {
            // Writing the object twice gives two entries for the same card image. The export must
            // produce one PDF page, while projectData still carries both entries.
            out.write(("[" + side + "," + side + "]").getBytes());
        }
        Intent preview = shareFromHome(1);
        assertEquals(1, new PdfReader(preview.getStringExtra("path")).getNumberOfPages());
        assertEquals(2, preview.getExtras().getParcelableArrayList("projectData").size());
    }

    @Test
    public void refusedInputsChangeNothing() {
        MainActivity main = home();
        // An existing name: the home screen's own message, store unchanged.
        menu(main, 1, R.id.tv_rename);
        type(dialog(), R.id.et_rename_name, "Scan B");
        click(dialog().findViewById(R.id.tv_rename_ok));
        // A name that another entry already has shows the home screen's name_has_already_exist
        // toast.
        assertEquals(main.getString(R.string.name_has_already_exist), ShadowToast.getTextOfLatestToast());
        // An empty name: the dialog stays open.
        menu(main, 1, R.id.tv_rename);
        Dialog rename = dialog();
        // Whitespace only counts as empty: the dialog stays open, and the assertion below checks
        // that the store is unchanged.
        type(rename, R.id.et_rename_name, "  ");
        click(rename.findViewById(R.id.tv_rename_ok));
        assertTrue(rename.isShowing());
        assertEquals(Arrays.asList("Work", "Scan A", "Scan B"), names(root()));
        // An empty folder name.
        click(main.findViewById(R.id.iv_create_folder));
        type(dialog(), R.id.et_folder_name, "");
        click(dialog().findViewById(R.id.iv_confirm));
        assertEquals(main.getString(R.string.folder_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(3, root().size());
        // An empty password.
        menu(main, 1, R.id.tv_password);
        type(dialog(), R.id.et_password, " ");
        click(dialog().findViewById(R.id.tv_done));
        assertEquals(main.getString(R.string.input_password_first), ShadowToast.getTextOfLatestToast());
        // A whitespace-only password shows input_password_first and leaves the password null.
        assertNull(root().get(1).getPassword());
    }
}
