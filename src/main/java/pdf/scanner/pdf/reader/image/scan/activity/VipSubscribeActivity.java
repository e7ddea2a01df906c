/*
 * Shows a plan-picker screen with three plan cards (three-day, monthly, lifetime), a countdown and
 * a buy button, and starts a purchase for the chosen plan through BillingManager. init asks
 * BillingManager for in-app and subscription product details and hands each answer to an observer
 * that gets this activity. Each card click shows that card's checked background, moves the
 * gradient text effect onto that card's price label and copies one of the product fields into
 * selectedProduct. The buy click reads selectedProduct and starts one of two purchase paths. Both
 * paths report to the same PurchaseCallback, which closes the screen with a result code on
 * success.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.billing.core.BillingHelper;
import app.billing.core.BillingManager;
import app.billing.core.PurchaseResultObserver;
import app.billing.core.VipPurchaseObserver;
import app.billing.core.VipStatusObserver;
import app.billing.core.data.ProductInfo;
import app.billing.core.data.VipStatusCallable;
import app.billing.core.data.VipStatusDao;
import app.billing.core.listener.PurchaseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.billing.pay.livedata.SingleMediatorLiveEvent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import app.listeners.LifetimeVipObserver;
import app.listeners.YearlyMonthlyVipObserver;
import app.listeners.VipCountdownTimer;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class VipSubscribeActivity extends BaseActivity {

    @BindView(R.id.tv_here)
    public TextView mTvHere;
    @BindView(R.id.tv_free)
    public TextView mTvFree;
    @BindView(R.id.tv_year_cost)
    public TextView mTvYearCost;
    @BindView(R.id.tv_day_cost)
    public TextView mTvYearDayCost;
    @BindView(R.id.tv_lifetime_day_cost)
    public TextView mTvLifetimeDayCost;
    @BindView(R.id.cl_vip_three_day_bg)
    public ConstraintLayout mClVipThreeDayBg;
    @BindView(R.id.cl_vip_monthly_bg)
    public ConstraintLayout mClVipMonthlyBg;
    @BindView(R.id.cl_vip_lifetime_bg)
    public ConstraintLayout mClVipLifetimeBg;
    @BindView(R.id.cl_vip_three_day_check_bg)
    public ConstraintLayout mClVipThreeDayCheckBg;
    @BindView(R.id.cl_vip_monthly_check_bg)
    public ConstraintLayout mClVipMonthlyCheckBg;
    @BindView(R.id.cl_vip_lifetime_check_bg)
    public ConstraintLayout mClVipLifetimeCheckBg;
    @BindView(R.id.tv_monthly_price)
    public TextView mTvMonthlyPrice;
    @BindView(R.id.tv_lifetime_price)
    public TextView mTvLifetimePrice;
    @BindView(R.id.tv_monthly_real_price)
    public TextView mTvMonthlyRealPrice;
    @BindView(R.id.tv_monthly_day_cost)
    public TextView mTvMonthlyDayCost;
    @BindView(R.id.tv_lifetime_real_price)
    public TextView mTvLifetimeRealPrice;
    @BindView(R.id.cl_downtime)
    public ConstraintLayout mClDowntime;
    @BindView(R.id.tv_downtime)
    public TextView mTvDowntime;
    @BindView(R.id.btn_buy)
    public Button mBtnBuy;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    /**
     * Read from the intent in init and checked only by onBackPressed.
     */
    public boolean fromHomeJump;
    /**
     * The three plan product fields are what the card clicks copy into selectedProduct; while
     * selectedProduct is null the buy button shows subscription_error instead of buying.
     */
    public ProductInfo threeDayProduct;
    public ProductInfo monthlyProduct;
    public ProductInfo lifetimeProduct;
    public ProductInfo selectedProduct;
    /**
     * Kept in a field so onDestroy can cancel it and no ticks run after the screen is gone.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void beforeSetContent() {
        // requestWindowFeature must be called before the content view is added, so this belongs in
        // the pre-content hook rather than init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_subscribe;
    }

    @Override
    public void init() {
        // A missing "isHomeJump" extra counts as false.
        fromHomeJump = getIntent().getBooleanExtra("isHomeJump", false);
        mTvFree.setText(getString(R.string.free) + " ");
        // The first call ORs underline into the existing flags; setFlags on the next lines then
        // replaces the paint's whole flag set with underline alone.
        mTvHere.setPaintFlags(mTvHere.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextPaint tp = mTvHere.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The free label starts with the gradient, the same state the three-day click branch sets.
        applyGradientText(mTvFree);
        // setFlags replaces every paint flag with strike-through alone, so these two list prices
        // are drawn crossed out.
        mTvMonthlyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvLifetimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        BillingManager inAppManager = BillingManager.getInstance();
        // In-app SKUs are queried with type "inapp" for LifetimeVipObserver, and subscription SKUs
        // with type "subs" for YearlyMonthlyVipObserver; both observers receive this activity.
        inAppManager.queryProducts(inAppManager.billingHelper.inAppSkus, this, "inapp", new LifetimeVipObserver(this));
        BillingManager subsManager = BillingManager.getInstance();
        subsManager.queryProducts(subsManager.billingHelper.subsSkus, this, "subs", new YearlyMonthlyVipObserver(this));
        // 5 * 60 * 1000 = 300000 ms in total with a tick every 1000 ms, which gives 300 ticks over
        // five minutes.
        countDownTimer = new VipCountdownTimer(this, 5 * 60 * 1000, 1000);
        countDownTimer.start();
        // Posted on the close view's queue, so the close button becomes visible 2000 ms after init
        // runs.
        mIvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvClose.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Only when the screen was opened with isHomeJump does it call AppUtils.isVip before
        // finishing.
        if (fromHomeJump)
            AppUtils.isVip(this);
        finish();
    }

    @OnClick({R.id.tv_here, R.id.cl_vip_three_day, R.id.cl_vip_monthly, R.id.cl_vip_lifetime,
            R.id.btn_buy, R.id.iv_close})
    public void onViewClicked(View view) {
        // The three plan branches mirror each other: each shows its own checked background, hides
        // the other two, gives its own price label the gradient and resets the other two to plain
        // white. A new plan has to be added to every branch.
        switch (view.getId()) {
            case R.id.tv_here: {
                // The toast appears on every tap; restorePurchases runs only when the helper's
                // isRestoring flag is set and its stored status is not VIP.
                Toast.makeText(this, R.string.restore_success, Toast.LENGTH_SHORT).show();
                BillingHelper billingHelper = BillingManager.getInstance().billingHelper;
                if (billingHelper.isRestoring && !billingHelper.vipStatus.isVip) {
                    billingHelper.restorePurchases();
                }
                break;
            }
            case R.id.cl_vip_three_day:
                showCheckedPlan(mClVipThreeDayCheckBg, mClVipThreeDayBg);
                hideCheckedPlan(mClVipMonthlyCheckBg, mClVipMonthlyBg);
                hideCheckedPlan(mClVipLifetimeCheckBg, mClVipLifetimeBg);
                applyGradientText(mTvFree);
                clearGradientText(mTvMonthlyRealPrice);
                mTvMonthlyRealPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                clearGradientText(mTvLifetimeRealPrice);
                mTvLifetimeRealPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Copies whatever product reference the field holds at tap time, so a plan whose
                // details have not arrived yet selects null.
                selectedProduct = threeDayProduct;
                mBtnBuy.setText(R.string.get_three_days_free_trials);
                break;
            case R.id.cl_vip_monthly:
                hideCheckedPlan(mClVipThreeDayCheckBg, mClVipThreeDayBg);
                showCheckedPlan(mClVipMonthlyCheckBg, mClVipMonthlyBg);
                hideCheckedPlan(mClVipLifetimeCheckBg, mClVipLifetimeBg);
                clearGradientText(mTvFree);
                mTvFree.setTextColor(ContextCompat.getColor(this, R.color.white));
                applyGradientText(mTvMonthlyRealPrice);
                clearGradientText(mTvLifetimeRealPrice);
                mTvLifetimeRealPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectedProduct = monthlyProduct;
                mBtnBuy.setText(R.string.continue_text);
                break;
            case R.id.cl_vip_lifetime:
                hideCheckedPlan(mClVipThreeDayCheckBg, mClVipThreeDayBg);
                hideCheckedPlan(mClVipMonthlyCheckBg, mClVipMonthlyBg);
                showCheckedPlan(mClVipLifetimeCheckBg, mClVipLifetimeBg);
                clearGradientText(mTvFree);
                mTvFree.setTextColor(ContextCompat.getColor(this, R.color.white));
                clearGradientText(mTvMonthlyRealPrice);
                mTvMonthlyRealPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                applyGradientText(mTvLifetimeRealPrice);
                selectedProduct = lifetimeProduct;
                mBtnBuy.setText(R.string.continue_text);
                break;
            case R.id.iv_close:
                // Going through onBackPressed means the close button gets the same isHomeJump
                // handling as the back key.
                onBackPressed();
                break;
            case R.id.btn_buy:
                // The VIP check runs before the null check, so an existing subscriber sees the
                // already-subscribed message even with no plan chosen.
                if (AppUtils.isVip(this)) {
                    Toast.makeText(this, R.string.you_have_already_subscribed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedProduct == null) {
                    Toast.makeText(this, R.string.subscription_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                BillingManager billingManager = BillingManager.getInstance();
                // The product is captured here for the id and SKU type, but the callback below
                // reads selectedProduct again when the result arrives.
                ProductInfo product = selectedProduct;
                String productId = product.productId;
                String skuType = AppUtils.getSkuDetails(product).skuType;
                // Used by both purchase paths: onStart shows the loading dialog and onResult
                // dismisses it before reporting.
                PurchaseCallback callback = new PurchaseCallback() {
                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onResult(boolean success, Purchase purchase) {
                        dismissLoading();
                        if (success) {
                            EventBus.getDefault().post(AppUtils.createEvent("refreshVIP", "refresh"));
                            // Compares the selection as it is when the result arrives, so tapping
                            // another card during the purchase changes which message is shown.
                            if (selectedProduct.equals(threeDayProduct))
                                Toast.makeText(VipSubscribeActivity.this, R.string.start_trial_successfully, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(VipSubscribeActivity.this, R.string.subscription_successfully, Toast.LENGTH_SHORT).show();
                            // Result code 8199 is set and the screen closes only on success; a
                            // failure leaves the screen open so the user can try again.
                            setResult(8199);
                            finish();
                        } else {
                            if (selectedProduct.equals(threeDayProduct))
                                Toast.makeText(VipSubscribeActivity.this, R.string.start_trial_failed, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(VipSubscribeActivity.this, R.string.subscription_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // When the product id equals the SKU type string, the purchase LiveData stored
                // under that product id is observed directly, and the break skips the database
                // path below.
                if (productId.equals(skuType)) {
                    BillingHelper billingHelper = billingManager.billingHelper;
                    billingHelper.purchaseLiveData.get(productId)
                            .observe(this, new PurchaseResultObserver(billingHelper, this, callback));
                    break;
                }
                // Observe the stored VIP status, then hand over to the purchase observer
                VipStatusDao vipStatusDao = (VipStatusDao) billingManager.database.vipStatusDao();
                // A query over the whole VipStatus table with zero bound arguments.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from VipStatus", 0);
                // Room's invalidation tracker reruns VipStatusCallable whenever the VipStatus
                // table changes; false means the query is not run inside a transaction.
                LiveData data = vipStatusDao.database.getInvalidationTracker()
                        .createLiveData(new String[]{"VipStatus"}, false, new VipStatusCallable(vipStatusDao, query));
                // The mediator forwards what VipStatusObserver produces from the table data to
                // VipPurchaseObserver. That observer is bound to this activity's lifecycle and
                // carries the product id, SKU type and callback.
                SingleMediatorLiveEvent event = new SingleMediatorLiveEvent<>();
                event.addSource(data, new VipStatusObserver(event, data));
                event.observe(this, new VipPurchaseObserver(billingManager, productId, this, skuType, callback));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so the timer stops once the screen is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * The checked and unchecked variants of a card replace each other: one is VISIBLE while the
     * other is GONE, and hideCheckedPlan reverses this.
     */
    public final void showCheckedPlan(ConstraintLayout cl_check, ConstraintLayout cl) {
        cl_check.setVisibility(View.VISIBLE);
        cl.setVisibility(View.GONE);
    }

    public final void hideCheckedPlan(ConstraintLayout cl_check, ConstraintLayout cl) {
        cl_check.setVisibility(View.GONE);
        cl.setVisibility(View.VISIBLE);
    }

    public final void applyGradientText(TextView textView) {
        // Estimates the text width as text size times character count. For example, size 40 px and
        // the 5 characters of "Free " give a 200 px gradient; past the end, CLAMP keeps the last
        // color.
        float width = textView.getPaint().getTextSize() * (textView.getText().length());
        // A horizontal gradient between two colors; null positions spread them evenly across the
        // width.
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{
                        Color.parseColor("#7ef1ff"),
                        Color.parseColor("#007eff")
                }, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        // invalidate makes the view redraw with the new shader.
        textView.invalidate();
    }

    public final void clearGradientText(TextView textView) {
        // Removing the shader lets the normal text color show again; the click branches then set
        // that color to white.
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    public static String getOriginalPrice(VipSubscribeActivity activity, ProductInfo sku, float discount) {
        // The price in micros is converted to units, divided by the unpaid share and truncated:
        // 4990000 micros with discount 0.5 gives 4.99 / 0.5 = 9.98, which becomes "9".
        return "" + (int) (AppUtils.getSkuDetails(sku).priceAmountMicros / 1E06F / (1.0F - discount));
    }

    public static String getDailyPrice(VipSubscribeActivity activity, ProductInfo sku, int duration) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Price in units divided by the number of days, formatted to two decimals: 29990000 micros
        // over 30 days gives 0.9997, shown as "1.00".
        return df.format(AppUtils.getSkuDetails(sku).priceAmountMicros / 1E06F / duration);
    }
}
