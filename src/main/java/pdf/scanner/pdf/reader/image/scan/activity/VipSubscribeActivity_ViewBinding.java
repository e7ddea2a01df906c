/*
 * Connects VipSubscribeActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, casts it and stores it in the activity's field. Six clickable views
 * (the restore text, buy and close buttons and the three plan cards) get listeners that forward to
 * onViewClicked, and the binder keeps a reference to each. unbind uses those references to remove
 * the listeners, and it refuses to run a second time.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class VipSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * These six references are held only so unbind can remove their listeners; tvHereView also
     * marks whether the bindings are still active.
     */
    public View tvHereView;
    public View btnBuyView;
    public View ivCloseView;
    public View clVipThreeDayView;
    public View clVipMonthlyView;
    public View clVipLifetimeView;

    @UiThread
    public VipSubscribeActivity_ViewBinding(final VipSubscribeActivity target, View source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // and castView fails if the view is not of the requested class.
        view = Utils.findRequiredView(source, R.id.tv_here, "field 'mTvHere' and method 'onViewClicked'");
        target.mTvHere = Utils.castView(view, R.id.tv_here, "field 'mTvHere'", TextView.class);
        // Kept so unbind can clear the listener later.
        tvHereView = view;
        // Clicks reach onViewClicked through DebouncingOnClickListener.doClick, not through a plain
        // OnClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views that have no click handler are looked up and cast in one expression, and no binder
        // reference is kept for them.
        target.mTvFree = Utils.castView(Utils.findRequiredView(source, R.id.tv_free, "field 'mTvFree'"), R.id.tv_free, "field 'mTvFree'", TextView.class);
        target.mTvYearCost = Utils.castView(Utils.findRequiredView(source, R.id.tv_year_cost, "field 'mTvYearCost'"), R.id.tv_year_cost, "field 'mTvYearCost'", TextView.class);
        target.mTvYearDayCost = Utils.castView(Utils.findRequiredView(source, R.id.tv_day_cost, "field 'mTvYearDayCost'"), R.id.tv_day_cost, "field 'mTvYearDayCost'", TextView.class);
        target.mTvLifetimeDayCost = Utils.castView(Utils.findRequiredView(source, R.id.tv_lifetime_day_cost, "field 'mTvLifetimeDayCost'"), R.id.tv_lifetime_day_cost, "field 'mTvLifetimeDayCost'", TextView.class);
        target.mClVipThreeDayBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_three_day_bg, "field 'mClVipThreeDayBg'"), R.id.cl_vip_three_day_bg, "field 'mClVipThreeDayBg'", ConstraintLayout.class);
        target.mClVipMonthlyBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_monthly_bg, "field 'mClVipMonthlyBg'"), R.id.cl_vip_monthly_bg, "field 'mClVipMonthlyBg'", ConstraintLayout.class);
        target.mClVipLifetimeBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_lifetime_bg, "field 'mClVipLifetimeBg'"), R.id.cl_vip_lifetime_bg, "field 'mClVipLifetimeBg'", ConstraintLayout.class);
        target.mClVipThreeDayCheckBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_three_day_check_bg, "field 'mClVipThreeDayCheckBg'"), R.id.cl_vip_three_day_check_bg, "field 'mClVipThreeDayCheckBg'", ConstraintLayout.class);
        target.mClVipMonthlyCheckBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_monthly_check_bg, "field 'mClVipMonthlyCheckBg'"), R.id.cl_vip_monthly_check_bg, "field 'mClVipMonthlyCheckBg'", ConstraintLayout.class);
        target.mClVipLifetimeCheckBg = Utils.castView(Utils.findRequiredView(source, R.id.cl_vip_lifetime_check_bg, "field 'mClVipLifetimeCheckBg'"), R.id.cl_vip_lifetime_check_bg, "field 'mClVipLifetimeCheckBg'", ConstraintLayout.class);
        target.mTvMonthlyPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_monthly_price, "field 'mTvMonthlyPrice'"), R.id.tv_monthly_price, "field 'mTvMonthlyPrice'", TextView.class);
        target.mTvLifetimePrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_lifetime_price, "field 'mTvLifetimePrice'"), R.id.tv_lifetime_price, "field 'mTvLifetimePrice'", TextView.class);
        target.mTvMonthlyRealPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_monthly_real_price, "field 'mTvMonthlyRealPrice'"), R.id.tv_monthly_real_price, "field 'mTvMonthlyRealPrice'", TextView.class);
        target.mTvMonthlyDayCost = Utils.castView(Utils.findRequiredView(source, R.id.tv_monthly_day_cost, "field 'mTvMonthlyDayCost'"), R.id.tv_monthly_day_cost, "field 'mTvMonthlyDayCost'", TextView.class);
        target.mTvLifetimeRealPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_lifetime_real_price, "field 'mTvLifetimeRealPrice'"), R.id.tv_lifetime_real_price, "field 'mTvLifetimeRealPrice'", TextView.class);
        target.mClDowntime = Utils.castView(Utils.findRequiredView(source, R.id.cl_downtime, "field 'mClDowntime'"), R.id.cl_downtime, "field 'mClDowntime'", ConstraintLayout.class);
        target.mTvDowntime = Utils.castView(Utils.findRequiredView(source, R.id.tv_downtime, "field 'mTvDowntime'"), R.id.tv_downtime, "field 'mTvDowntime'", TextView.class);
        // Same pattern as tv_here: a field assignment plus a forwarding listener, with the
        // reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The close button is bound in the same way; its click reaches the iv_close branch of
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The plan cards are not assigned to any activity field, so only the listener and the
        // binder's own reference are set.
        view = Utils.findRequiredView(source, R.id.cl_vip_three_day, "method 'onViewClicked'");
        clVipThreeDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_vip_monthly, "method 'onViewClicked'");
        clVipMonthlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_vip_lifetime, "method 'onViewClicked'");
        clVipLifetimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // All six references are set together in the constructor and cleared together below, so
        // checking one detects a second unbind.
        if (tvHereView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Removing each listener drops the anonymous listener that holds the activity, and nulling
        // the reference marks the binding as cleared.
        tvHereView.setOnClickListener(null);
        tvHereView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        clVipThreeDayView.setOnClickListener(null);
        clVipThreeDayView = null;
        clVipMonthlyView.setOnClickListener(null);
        clVipMonthlyView = null;
        clVipLifetimeView.setOnClickListener(null);
        clVipLifetimeView = null;
    }
}
