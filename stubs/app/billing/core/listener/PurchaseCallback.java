// Stand-in for app.billing.core.listener.PurchaseCallback of the in-house billing SDK (not rebuilt):
// told when a purchase starts and how it ended.
package app.billing.core.listener;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback {
    void onStart();

    void onResult(boolean success, Purchase purchase);
}
