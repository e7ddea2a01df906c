/*
 * Checks the stored document tree through AppUtils on the Robolectric application: folders and
 * documents are added, reloaded, found by index, renamed to stay unique, moved and deleted. The
 * asserts read the tree back through the same AppUtils calls, and once through a second
 * Application created over the same files. Each test builds the tree it needs before asserting on
 * it.
 */
package app.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;

/** The document store as the screens use it, through AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * The Robolectric application; every AppUtils call here gets it, so the calls in a test all
     * work on one store.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a bare entry. In these tests, viewType 1 marks entries used as folders and 2 marks
     * documents.
     */
    private static FileBean bean(int viewType, String name, String createTime) {
        FileBean b = new FileBean();
        b.setViewType(viewType);
        b.setName(name);
        b.setCreateTime(createTime);
        return b;
    }

    /**
     * Keeps only the names, in order, so a whole listing can be checked, order included, with one
     * assertEquals.
     */
    private static List<String> names(List<FileBean> list) {
        List<String> out = new ArrayList<>();
        for (FileBean b : list) {
            out.add(b.getName());
        }
        return out;
    }

    @Test
    public void folderAddedToOpenFolderIsFoundAgainAfterReloadAndFromDisk() throws Exception {
        FileBean docs = bean(1, "Docs", "2024-01-01 10:00:00");
        AppUtils.addFile(ctx, docs, null);
        // Inner is added under the entry that reloadFolder returns for Docs, not under the docs
        // bean itself.
        FileBean open = AppUtils.reloadFolder(ctx, docs);
        FileBean inner = bean(1, "Inner", "2024-01-02 10:00:00");
        AppUtils.addFile(ctx, inner, open);

        // [0, 0] is the first child of the first root entry. Its parent index array leads back to
        // Docs, and the root entry now counts one file.
        assertEquals(Arrays.asList(0, 0), inner.getIndexArray());
        assertEquals(Collections.singletonList("Inner"), names(AppUtils.getFolderFiles(ctx, AppUtils.reloadFolder(ctx, open))));
        assertEquals("Docs", AppUtils.findFileByIndex(ctx, inner.getParentIndexArray()).getName());
        assertEquals(1, AppUtils.getRootFiles(ctx).get(0).getFileCount());

        // A restarted app: a new Application over the same files reads the tree again.
        MyApplication restarted = new MyApplication();
        // attach is called by reflection with the running application's base context, so the new
        // instance sees the same storage. onCreate then runs on it, as it would after attach.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, ((Application) ctx).getBaseContext()));
        restarted.onCreate();
        FileBean docsAgain = AppUtils.getRootFiles(restarted).get(0);
        assertEquals("Inner", AppUtils.getFolderFiles(restarted, AppUtils.reloadFolder(restarted, docsAgain)).get(0).getName());
    }

    @Test
    public void newNamesAreMadeUniqueAgainstTheSiblings() {
        // Replaces the root listing with "a" and "c". A second "a" inserted there becomes "a(1)",
        // and a folder named "c" checked against the same siblings becomes "c(1)".
        AppUtils.saveFileBeans(ctx, new ArrayList<>(Arrays.asList(bean(2, "a", "1"), bean(2, "c", "2"))));
        FileBean another = bean(2, "a", "3");
        AppUtils.insertFileBean(AppUtils.getRootFiles(ctx), another);
        assertEquals("a(1)", another.getName());
        FolderBean folder = new FolderBean();
        folder.setFolderName("c");
        AppUtils.ensureUniqueFolderName(AppUtils.getRootFiles(ctx), folder);
        assertEquals("c(1)", folder.getFolderName());
    }

    @Test
    public void moveAndDeleteChangeTheTreeAndTheProjectFiles() {
        String dataDir = ctx.getExternalFilesDir("Projects/Data").getPath();
        // Writes "[]" to project_1.txt under Projects/Data and keeps the returned path on P1, so
        // deleting P1 can be checked on disk.
        String pagesPath = AppUtils.writeProjectJsonFile("[]", dataDir, "project_1.txt");
        FileBean folder = bean(1, "F", "1");
        FileBean p1 = bean(2, "P1", "2");
        p1.setFilePath(pagesPath);
        FileBean p2 = bean(2, "P2", "3");
        AppUtils.saveFileBeans(ctx, new ArrayList<>(Arrays.asList(folder, p1, p2)));

        // Moving P2 into F leaves F and P1 at the root. The returned entry is the folder as
        // stored, now counting one file.
        FileBean target = AppUtils.moveFiles(ctx, Collections.singletonList(p2), folder);
        assertEquals(Arrays.asList("F", "P1"), names(AppUtils.getRootFiles(ctx)));
        assertEquals(1, target.getFileCount());
        assertEquals(Collections.singletonList("P2"), names(AppUtils.getFolderFiles(ctx, target)));

        // A folder never moves into itself.
        AppUtils.moveFiles(ctx, Collections.singletonList(target), target);
        assertEquals(Arrays.asList("F", "P1"), names(AppUtils.getRootFiles(ctx)));

        // A null parent deletes from the root. P1's pages file goes with it.
        AppUtils.deleteFiles(ctx, Collections.singletonList(p1), null);
        assertEquals(Collections.singletonList("F"), names(AppUtils.getRootFiles(ctx)));
        assertFalse(new File(pagesPath).exists());

        // The entry is read back from the folder and deleted with the folder as its parent.
        // Afterwards the reloaded folder is empty and index [0, 0] finds nothing.
        FileBean stored = AppUtils.getFolderFiles(ctx, target).get(0);
        AppUtils.deleteFiles(ctx, Collections.singletonList(stored), target);
        assertTrue(AppUtils.getFolderFiles(ctx, AppUtils.reloadFolder(ctx, target)).isEmpty());
        assertNull(AppUtils.findFileByIndex(ctx, Arrays.asList(0, 0)));
    }
}
