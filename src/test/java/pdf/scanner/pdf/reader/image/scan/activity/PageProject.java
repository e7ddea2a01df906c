/*
 * Builds saved projects on disk for screen tests and drives their views. page writes a one-colour
 * JPEG into the external Projects/FilterImage folder and returns a bean using that file as both
 * source and filtered image. save writes a page list as a JSON file under Projects/Data, appends a
 * FileBean for it to the root list through AppUtils, and reads it back by name. The stored and
 * storedPages helpers reread that data from disk. The click helpers idle the main looper after
 * each tap so posted handlers run before the caller asserts.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/** A project of pages the test draws, saved with AppUtils the way PdfProjectActivity saves one, and view helpers. */
final class PageProject {
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** A filtered page: a JPEG of one colour. */
    static ProjectBean.ImageBean page(int color, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        // System.nanoTime in the name keeps repeated calls from overwriting each other's files.
        File f = new File(ctx().getExternalFilesDir("Projects/FilterImage"), "f" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ProjectBean.ImageBean bean = new ProjectBean.ImageBean();
        bean.setSourceImagePath(f.getPath());
        bean.setFilterImagePath(f.getPath());
        return bean;
    }

    static ArrayList<ProjectBean.ImageBean> pages(int n) throws Exception {
        ArrayList<ProjectBean.ImageBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The red channel is 20 * i % 250, so pages 0, 1 and 13 get red 0, 20 and 10. Green
            // and blue stay at 120 and 200, and each page is 200 x 300.
            list.add(page(Color.rgb(20 * i % 250, 120, 200), 200, 300));
        }
        return list;
    }

    /** Saved as saveNewFileBean does (page-list file + bean in the root list); the stored bean comes back. */
    static FileBean save(String name, List<ProjectBean.ImageBean> pages) {
        // Turns off the rating-dialog flag before the project screen can read it.
        AppUtils.getPrefEditor(ctx()).putBoolean("save_is_show_project_rating_dialog", false).commit();
        FileBean bean = new FileBean();
        bean.setViewType(2);
        bean.setName(name);
        bean.setCreateTime(AppUtils.currentTime());
        bean.setFilePath(AppUtils.writeProjectJsonFile(AppUtils.getGson().toJson(pages),
                ctx().getExternalFilesDir("Projects/Data").getPath(), "project_" + System.nanoTime() + ".txt"));
        // The first page is the cover, so the list must not be empty; an empty list throws
        // IndexOutOfBoundsException here.
        bean.setPdfFirstImagePath(pages.get(0).getFilterImagePath());
        bean.setPageCount(pages.size());
        // The whole root list is loaded, extended and written back, so a name saved twice gets two
        // entries.
        List<FileBean> root = AppUtils.loadFileBeans(ctx());
        root.add(bean);
        AppUtils.saveFileBeans(ctx(), root);
        return stored(name);
    }

    /**
     * Returns the first entry in root-list order whose name matches, or null when none does.
     */
    static FileBean stored(String name) {
        for (FileBean b : AppUtils.loadFileBeans(ctx())) {
            if (name.equals(b.getName())) return b;
        }
        return null;
    }

    static List<ProjectBean.ImageBean> storedPages(String name) throws Exception {
        // The TypeToken carries the generic List<ImageBean> type that Gson needs. A name with no
        // stored entry makes stored return null, and this call then throws NullPointerException.
        return AppUtils.getGson().fromJson(AppUtils.readStreamToString(new java.io.FileInputStream(stored(name).getFilePath())),
                new com.google.gson.reflect.TypeToken<List<ProjectBean.ImageBean>>() {}.getType());
    }

    /** PdfProjectActivity opened from the home list (a row tap). */
    static PdfProjectActivity open(FileBean bean) {
        // The extras match a tap on a row of the home list: the "isHomeJump" flag and the FileBean
        // under "data".
        Intent i = new Intent(ctx(), PdfProjectActivity.class).putExtra("isHomeJump", true).putExtra("data", bean);
        PdfProjectActivity a = Robolectric.buildActivity(PdfProjectActivity.class, i).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void clickItem(RecyclerView rv, int pos) {
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for a
        // position that has no bound holder.
        layout(rv);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    static void layout(RecyclerView rv) {
        // An exact size of 1080 x 20000 gives room to bind every row of the short lists these
        // tests use in one pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle();
    }

    static Intent nextStarted() {
        // Reads starts through the application's shadow, not a given activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private PageProject() {
    }
}
