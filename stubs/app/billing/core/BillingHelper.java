// Stand-in for app.billing.core.BillingHelper of the in-house billing SDK (not rebuilt): product lists,
// VIP status, restore and the per-type purchase results. No store is reachable: nothing is ever restored or bought.
package app.billing.core;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.billing.core.Billing;

public class BillingHelper {
    public final List<String> inAppSkus;
    public final List<String> subsSkus;
    public final VipStatus vipStatus = new VipStatus();
    /** Set while a restore may still be asked for. */
    public boolean isRestoring = true;
    /** The purchase result of each product type ("inapp", "subs"); nothing is ever posted. */
    public final Map<String, MutableLiveData<Purchase>> purchaseLiveData = new HashMap<>();

    BillingHelper() {
        Billing.Config config = Billing.getInstance().config;
        inAppSkus = config.inAppProducts;
        subsSkus = config.subsProducts;
        purchaseLiveData.put("inapp", new MutableLiveData<Purchase>());
        purchaseLiveData.put("subs", new MutableLiveData<Purchase>());
    }

    /** Restores owned purchases: with no store, the status is what Billing holds (unpaid unless a test set one). */
    public void restorePurchases() {
        isRestoring = false;
        vipStatus.isVip = Billing.getInstance().isPro();
    }

    public static class VipStatus {
        public boolean isVip;
    }
}
