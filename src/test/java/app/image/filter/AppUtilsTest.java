package app.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/** The document store as the screens use it, through AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static FileBean bean(int viewType, String name, String createTime) {
        FileBean b = new FileBean();
        b.setViewType(viewType);
        b.setName(name);
        b.setCreateTime(createTime);
        return b;
    }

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
        FileBean open = AppUtils.reloadFolder(ctx, docs);
        FileBean inner = bean(1, "Inner", "2024-01-02 10:00:00");
        AppUtils.addFile(ctx, inner, open);

        assertEquals(Arrays.asList(0, 0), inner.getIndexArray());
        assertEquals(Collections.singletonList("Inner"), names(AppUtils.getFolderFiles(ctx, AppUtils.reloadFolder(ctx, open))));
        assertEquals("Docs", AppUtils.findFileByIndex(ctx, inner.getParentIndexArray()).getName());
        assertEquals(1, AppUtils.getRootFiles(ctx).get(0).getFileCount());

        // A restarted app: a new Application over the same files reads the tree again.
        MyApplication restarted = new MyApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, ((Application) ctx).getBaseContext()));
        restarted.onCreate();
        FileBean docsAgain = AppUtils.getRootFiles(restarted).get(0);
        assertEquals("Inner", AppUtils.getFolderFiles(restarted, AppUtils.reloadFolder(restarted, docsAgain)).get(0).getName());
    }

    @Test
    public void renameRefusesANameThatExistsInTheSameFolder() {
        FileBean a = bean(2, "a", "1");
        FileBean b = bean(2, "b", "2");
        AppUtils.saveFileBeans(ctx, new ArrayList<>(Arrays.asList(a, b)));

        assertEquals(-1, AppUtils.renameFileBean(ctx, b, "a"));
        assertEquals(Arrays.asList("a", "b"), names(AppUtils.getRootFiles(ctx)));
        assertEquals(0, AppUtils.renameFile(ctx, b, "c"));
        assertEquals(Arrays.asList("a", "c"), names(AppUtils.getRootFiles(ctx)));

        // New names are made unique against the siblings instead.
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
        String pagesPath = AppUtils.writeProjectJsonFile("[]", dataDir, "project_1.txt");
        FileBean folder = bean(1, "F", "1");
        FileBean p1 = bean(2, "P1", "2");
        p1.setFilePath(pagesPath);
        FileBean p2 = bean(2, "P2", "3");
        AppUtils.saveFileBeans(ctx, new ArrayList<>(Arrays.asList(folder, p1, p2)));

        FileBean target = AppUtils.moveFiles(ctx, Collections.singletonList(p2), folder);
        assertEquals(Arrays.asList("F", "P1"), names(AppUtils.getRootFiles(ctx)));
        assertEquals(1, target.getFileCount());
        assertEquals(Collections.singletonList("P2"), names(AppUtils.getFolderFiles(ctx, target)));

        // A folder never moves into itself.
        AppUtils.moveFiles(ctx, Collections.singletonList(target), target);
        assertEquals(Arrays.asList("F", "P1"), names(AppUtils.getRootFiles(ctx)));

        AppUtils.deleteFiles(ctx, Collections.singletonList(p1), null);
        assertEquals(Collections.singletonList("F"), names(AppUtils.getRootFiles(ctx)));
        assertFalse(new File(pagesPath).exists());

        FileBean stored = AppUtils.getFolderFiles(ctx, target).get(0);
        AppUtils.deleteFiles(ctx, Collections.singletonList(stored), target);
        assertTrue(AppUtils.getFolderFiles(ctx, AppUtils.reloadFolder(ctx, target)).isEmpty());
        assertNull(AppUtils.findFileByIndex(ctx, Arrays.asList(0, 0)));
    }

    @Test
    public void sortOrdersByEachSortCode() {
        List<FileBean> list = new ArrayList<>(Arrays.asList(
                bean(2, "b", "2024-01-02"), bean(2, "c", "2024-01-01"), bean(1, "a", "2024-01-03")));
        AppUtils.sortFiles(list, 0);
        assertEquals(Arrays.asList("c", "b", "a"), names(list));
        AppUtils.sortFiles(list, 1);
        assertEquals(Arrays.asList("a", "b", "c"), names(list));
        AppUtils.sortFiles(list, 2);
        assertEquals(Arrays.asList("a", "b", "c"), names(list));
        AppUtils.sortFiles(list, 3);
        assertEquals(Arrays.asList("c", "b", "a"), names(list));
    }

    @Test
    public void projectPageListRoundTripsThroughItsJsonFile() throws Exception {
        ProjectBean.ImageBean page = new ProjectBean.ImageBean();
        page.setSourceImagePath("/x/source_1.jpg");
        page.setFilterImagePath("/x/filter_1.jpg");
        page.setFilterIndex(5);
        page.setRotateDegree(90);
        List<ProjectBean.ImageBean> pages = Collections.singletonList(page);

        String path = AppUtils.writeProjectJsonFile(AppUtils.getGson().toJson(pages),
                ctx.getExternalFilesDir("Projects/Data").getPath(), "project_" + AppUtils.getTimestamp() + ".txt");
        List<ProjectBean.ImageBean> read = AppUtils.getGson().fromJson(AppUtils.readStreamToString(new FileInputStream(path)),
                new TypeToken<List<ProjectBean.ImageBean>>() {}.getType());
        assertEquals(pages, read);
    }
}
