/*
 * Drives the page-sort screen, the long-image task and the long-image share screen under
 * Robolectric with native graphics, checking drag reordering, the long image's width and height,
 * the ten-page cap and the non-VIP watermark. Each test builds page beans through PageProject's
 * helpers, starts a screen with them in an intent, drives it by clicks, and then reads the result
 * intent, the next started intent or a decoded bitmap. RxJava's IO scheduler is swapped for the
 * immediate one before each test and restored after it, together with TestState.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pdf.scanner.pdf.reader.image.scan.activity.PageProject.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.image.filter.AppUtils;
import app.image.longimage.LongImageBitmapTask;
import app.listeners.PageDragCallback;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.TestState;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.LongPicShareConfirmDialog;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The rules the page screens rest on: drag order, long-image size and page limit, the long image's non-VIP watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesRulesTest {

    @Before
    public void inlineIo() {
        // Work scheduled on Schedulers.io() runs synchronously inside the call that schedules it,
        // so results exist by the time a click returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void reset() {
        // Clears state the test left behind, then restores RxJava's default schedulers so later
        // tests do not inherit the immediate one.
        TestState.clear();
        RxJavaHooks.reset();
    }

    /**
     * Near-white test with a threshold of 240 per channel, so pixels a little off pure white still
     * count: 0xFFF5F5F5 is white, pure green is not.
     */
    private static boolean white(int c) {
        return Color.red(c) > 240 && Color.green(c) > 240 && Color.blue(c) > 240;
    }

    /**
     * Starts the sort-or-delete screen with the pages as its "data" extra and takes it through its
     * lifecycle up to resumed and visible.
     */
    private static PdfPageSortOrDeleteActivity sortScreen(ArrayList<ProjectBean.ImageBean> pages) {
        Intent i = new Intent(ctx(), PdfPageSortOrDeleteActivity.class).putParcelableArrayListExtra("data", pages);
        return Robolectric.buildActivity(PdfPageSortOrDeleteActivity.class, i).setup().get();
    }

    @Test
    public void draggingAPageMovesItAndShiftsTheOthersAndTheConfirmedListKeepsThatOrder() throws Exception {
        // Four pages. Moving the first onto the third slot should give the order 1, 2, 0, 3, which
        // the expected array holds as paths.
        ArrayList<ProjectBean.ImageBean> p = pages(4);
        // Read before the drag: the screen works on this very list.
        String[] expected = {p.get(1).getFilterImagePath(), p.get(2).getFilterImagePath(), p.get(0).getFilterImagePath(), p.get(3).getFilterImagePath()};
        PdfPageSortOrDeleteActivity s = sortScreen(p);
        // View holders exist only for laid-out items; without a layout,
        // findViewHolderForAdapterPosition returns null for positions 0 and 2.
        layout(s.mRecyclerView);
        PageDragCallback drag = new PageDragCallback(s);
        RecyclerView.ViewHolder dragged = s.mRecyclerView.findViewHolderForAdapterPosition(0);
        // The drag callback is called directly with source 0 and target 2 instead of simulating a
        // touch drag.
        drag.onMove(s.mRecyclerView, dragged, s.mRecyclerView.findViewHolderForAdapterPosition(2));
        drag.clearView(s.mRecyclerView, dragged); // the drop
        assertTrue(s.hasChanges);
        // Confirming puts the list in the result intent under "editData", which is read back
        // through the shadow.
        click(s, R.id.iv_confirm);
        List<ProjectBean.ImageBean> out = shadowOf(s).getResultIntent().getExtras().getParcelableArrayList("editData");
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], out.get(i).getFilterImagePath());
        }
    }

    @Test
    public void longImageIsAsWideAsTheScreenLessMarginsAndAsTallAsItsScaledPages() throws Exception {
        // Expected long-image width: the screen width less 26 dp of margin in total.
        int maxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(26f);
        List<ProjectBean.ImageBean> p = new ArrayList<>();
        p.add(page(Color.BLUE, maxWidth * 2, 300));   // scaled down to maxWidth x 150
        p.add(page(Color.GREEN, maxWidth / 2, 100));  // kept, centred
        // Runs the task as an Observable source and blocks for its first item, the path of the
        // written long image.
        String path = (String) rx.Observable.create(new LongImageBitmapTask(p, false)).toBlocking().first();
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(maxWidth, out.getWidth());
        // Height traced: the first page, maxWidth*2 by 300, is scaled by one half to 150 high; the
        // second fits and keeps 100; so 150 + 100 = 250, give or take 1 pixel for rounding.
        assertEquals(250, out.getHeight(), 1);
        // Row 200 falls in the second page's band (150 to 250). x = 2 lies left of the narrow
        // page, which when centred starts near maxWidth / 4, so that pixel is margin.
        assertTrue("margin beside the narrow page", white(out.getPixel(2, 200)));
        // The centre column in the same row lies inside the green page, so it has a strong green
        // channel and is not white.
        assertTrue("narrow page centred", Color.green(out.getPixel(maxWidth / 2, 200)) > 200 && !white(out.getPixel(maxWidth / 2, 200)));
    }

    @Test
    public void moreThanTenPagesAskFirstAndTheLongImageTakesTheFirstTen() throws Exception {
        // Eleven pages, one over the cap, so the long-image choice should first ask through the
        // confirm dialog.
        ArrayList<ProjectBean.ImageBean> p = pages(11);
        PdfPageSortOrDeleteActivity s = sortScreen(p);
        for (int i = 0; i < 11; i++) clickItem(s.mRecyclerView, i);
        click(s, R.id.tv_share_as_jpg);
        clickInDialog(R.id.ll_long_pic);
        // The dialog is checked by identity against the latest dialog shown.
        assertTrue(ShadowDialog.getLatestDialog() == s.longPicShareDialog.dialog);
        clickInDialog(R.id.tv_continue);
        Intent longImage = nextStarted();
        // After continuing, the long-image screen gets only the first ten pages.
        assertEquals(10, longImage.getExtras().getParcelableArrayList("longImageShareBeanList").size());

        // Ten pages go straight to the long image.
        ArrayList<ProjectBean.ImageBean> ten = new ArrayList<>(p.subList(0, 10));
        // The sublist holds the same bean objects the first screen marked, so their checked flag
        // is reset before they seed a second screen.
        for (ProjectBean.ImageBean b : ten) b.setChecked(false);
        PdfPageSortOrDeleteActivity s10 = sortScreen(ten);
        for (int i = 0; i < 10; i++) clickItem(s10.mRecyclerView, i);
        click(s10, R.id.tv_share_as_jpg);
        clickInDialog(R.id.ll_long_pic);
        // At exactly ten pages no dialog is shown, and the long-image share screen starts
        // directly.
        assertEquals(LongImageShareActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharedLongImageOfANonVipCarriesTheWatermarkTopRight() throws Exception {
        ArrayList<ProjectBean.ImageBean> p = new ArrayList<>();
        // One all-white 200 by 600 page, so any non-white pixel in the top strip of the shared
        // image comes from the watermark.
        p.add(page(Color.WHITE, 200, 600));
        // The page's own file stands as the long image to share.
        Intent i = new Intent(ctx(), LongImageShareActivity.class).putExtra("longImagePath", p.get(0).getFilterImagePath());
        i.putParcelableArrayListExtra("longImageShareBeanList", p);
        LongImageShareActivity l = Robolectric.buildActivity(LongImageShareActivity.class, i).setup().get();
        click(l, R.id.tv_share);
        clickInDialog(R.id.rl_reward_dialog_watch); // no ad: the reward fallback shares, watermarked for non-VIP
        // The share goes out as a chooser that wraps the send intent; the stream URI is inside the
        // inner intent.
        Uri uri = nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap out = BitmapFactory.decodeStream(l.getContentResolver().openInputStream(uri));
        int marked = 0;
        // Samples every second pixel over the right half and the top 60 rows, where a top-right
        // watermark falls, and counts the non-white ones.
        for (int x = out.getWidth() / 2; x < out.getWidth(); x += 2) {
            for (int y = 0; y < 60; y += 2) {
                if (!white(out.getPixel(x, y))) marked++;
            }
        }
        assertTrue(marked > 0);
    }
}
