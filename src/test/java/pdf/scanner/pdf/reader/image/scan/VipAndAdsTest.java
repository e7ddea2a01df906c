/*
 * Covers the subscription screen and navigation through the home screen's ad slots, with purchases
 * driven by Billing's test hooks rather than a store. openSubscribe follows the real route: it
 * opens the drawer, taps the subscribe entry, then builds VipSubscribeActivity from the Intent the
 * home screen started for a result. A completed purchase leaves yearly_vip owned, so the teardown
 * withdraws it with Billing.setOwnedForTest alongside TestState.clear, and later tests start
 * unpaid.
 */
package pdf.scanner.pdf.reader.image.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.billing.core.BillingManager;
import app.billing.core.data.ProductInfo;
import app.image.filter.AppUtils;
import app.listeners.YearlyMonthlyVipObserver;
import lib.billing.core.Billing;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.activity.VipSubscribeActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

/** The subscribe screen against the unpaid billing stand-in, and navigation through ad slots. */
@RunWith(RobolectricTestRunner.class)
public class VipAndAdsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void dropTestPurchases() {
        TestState.clear();
        Billing.setOwnedForTest("yearly_vip", false);
    }

    private static void idle(long seconds) {
        // Moves the main looper's clock forward by whole seconds and runs what falls due, so
        // timers such as the subscribe screen's countdown advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity homeWithAFolder() {
        // A saved folder keeps the home screen from opening the camera by itself, so the next
        // started activity is the one the test triggers.
        AppUtils.addFile(ctx, StartJobsTest.bean(1, "Docs"), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    private VipSubscribeActivity openSubscribe(MainActivity main) {
        // An unpaid user finds it in the drawer, once the drawer has slid open (drawn frames).
        main.findViewById(R.id.iv_slider_drawer).performClick();
        // Each round gives the slide one second of looper time, then draws the whole window once
        // into an offscreen bitmap. The isShown check below passes only once the entry is visible.
        View decor = main.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            idle(1);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(main.mClVipSubscribe.isShown());
        main.findViewById(R.id.cl_vip_subscribe).performClick();
        // The home screen starts the subscribe screen for a result, so the Intent comes from the
        // for-result queue together with its request code.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4103, started.requestCode);
        assertEquals(VipSubscribeActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(VipSubscribeActivity.class, started.intent).setup().get();
    }

    @Test
    public void subscribeScreenOpensFromHomeAndBuyingOrRestoringEndsUnpaid() {
        // fromHomeJump comes from the Intent. No product is selected yet because no subscriptions
        // answer has reached the screen.
        VipSubscribeActivity vip = openSubscribe(homeWithAFolder());
        assertTrue(vip.fromHomeJump);
        assertNull(vip.selectedProduct);
        // After 3 s of looper time the close button has appeared and the countdown text lies
        // between 04:50 and 04:59.
        idle(3);
        assertEquals(View.VISIBLE, vip.mIvClose.getVisibility());
        assertTrue(vip.mTvDowntime.getText().toString().startsWith("04:5"));

        // Buy with no selected product only shows the subscription error toast. Restore through
        // tv_here leaves the user unpaid and the screen open.
        vip.findViewById(R.id.btn_buy).performClick();
        assertEquals(vip.getString(R.string.subscription_error), ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.tv_here).performClick();
        idle(1);
        assertFalse(BillingManager.getInstance().billingHelper.vipStatus.isVip);
        assertFalse(AppUtils.isVip(vip));
        assertFalse(vip.isFinishing());

        // Closing finishes the screen without result code 8199, which the next test gets from a
        // completed purchase.
        vip.findViewById(R.id.iv_close).performClick();
        assertTrue(vip.isFinishing());
        assertFalse(shadowOf(vip).getResultCode() == 8199);
    }

    @Test
    public void aTestApprovedPurchaseTurnsVipOnAndHomeHidesItsUpsell() {
        MainActivity main = homeWithAFolder();
        // The gift animation is visible while the user is unpaid; the same home screen is checked
        // again after the purchase.
        assertEquals(View.VISIBLE, main.mLavGift.getVisibility());
        VipSubscribeActivity vip = openSubscribe(main);
        ProductInfo yearly = new ProductInfo();
        yearly.productId = "yearly_vip";
        yearly.skuId = "yearly_vip";
        yearly.purchasable = true;
        // What the store would answer to the subscriptions query.
        new YearlyMonthlyVipObserver(vip).onChanged(Collections.singletonList(yearly));
        // The observer makes the purchasable yearly product the selection.
        assertSame(yearly, vip.selectedProduct);

        // With the next yearly_vip purchase approved, Buy completes. The screen returns 8199 and
        // finishes, AppUtils.isVip turns true, and the home screen, still alive, hides the gift
        // and shows its VIP panel.
        Billing.approveNextPurchaseForTest("yearly_vip");
        vip.findViewById(R.id.btn_buy).performClick();
        idle(1);

        assertEquals(8199, shadowOf(vip).getResultCode());
        assertTrue(vip.isFinishing());
        assertTrue(AppUtils.isVip(ctx));
        assertEquals(View.GONE, main.mLavGift.getVisibility());
        assertEquals(View.VISIBLE, main.mClSlideVip.getVisibility());
    }

    @Test
    public void navigationsThroughAdSlotsReachTheirScreensWithNoAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FileBean project = StartJobsTest.bean(2, "Receipt");
        AppUtils.addFile(ctx, project, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        // The native ad view is gone, so the test asserts only on where each navigation leads.
        assertEquals(View.GONE, main.mUnifiedNativeAdViewAd.getVisibility());

        RecyclerView list = main.mRecyclerView;
        // Binds row 0 so its view holder exists before the taps below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // launchAlternating shows an ad on every other launch: both turns reach the project.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PdfProjectActivity.class.getName(), next.getComponent().getClassName());
        }
        // At the root, the up-level button starts nothing.
        main.findViewById(R.id.iv_up_level_folder).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The permission is already granted, so the request goes straight to TakePhotoActivity and
        // the home screen stays open.
        main.requestCameraPermission();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
