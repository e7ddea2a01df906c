// Stand-in for app.billing.core.PurchaseResultObserver of the in-house billing SDK (not rebuilt): passes a purchase
// result of BillingHelper.purchaseLiveData to the callback (a null purchase is a failure).
package app.billing.core;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import app.billing.core.listener.PurchaseCallback;

public class PurchaseResultObserver implements Observer<Purchase> {
    public final PurchaseCallback callback;

    public PurchaseResultObserver(BillingHelper helper, Activity activity, PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Purchase purchase) {
        if (callback != null) {
            callback.onResult(purchase != null, purchase);
        }
    }
}
