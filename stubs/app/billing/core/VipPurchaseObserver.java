// Stand-in for app.billing.core.VipPurchaseObserver of the in-house billing SDK (not rebuilt): once the VIP
// status is known, buys the product. No store is reachable: the purchase starts and ends without a purchase
// (unless a test approved it through Billing.approveNextPurchaseForTest), and the callback hears both.
package app.billing.core;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.billing.core.listener.PurchaseCallback;
import lib.billing.core.Billing;

public class VipPurchaseObserver implements Observer<Object> {
    public final String productId;
    public final PurchaseCallback callback;

    public VipPurchaseObserver(BillingManager manager, String productId, Activity activity, String skuType, PurchaseCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object vipStatus) {
        if (callback != null) {
            callback.onStart();
            callback.onResult(Billing.getInstance().completePurchase(productId), null);
        }
    }
}
