// Stand-in for lib.billing.core.Billing, the in-house billing SDK's entry point (not rebuilt). It always answers
// unpaid: no purchases, not pro. Only a test may record an owned purchase, through setOwnedForTest (or
// approveNextPurchaseForTest, which lets the next purchase flow of that product end bought).
package lib.billing.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.model.SkuPurchase;

public final class Billing {
    private static final Billing INSTANCE = new Billing();

    public final Config config = new Config();
    private final List<SkuPurchase> owned = new ArrayList<>();
    private String approvedForTest;

    private Billing() {}

    public static Billing getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPro() {
        return !owned.isEmpty();
    }

    /** The owned purchases among the given products (none, unless a test recorded one). */
    public synchronized List<SkuPurchase> ownedPurchases(List<String> skus) {
        List<SkuPurchase> result = new ArrayList<>();
        for (SkuPurchase purchase : owned) {
            if (skus == null || skus.contains(purchase.sku)) {
                result.add(purchase);
            }
        }
        return result;
    }

    /**
     * Looks up the owned purchases of the given products of one type ("inapp" or "subs") and hands them to the
     * observer while the owner is active. No store is reachable: the list holds only what a test recorded.
     */
    public void purchase(List<String> skus, LifecycleOwner owner, String skuType, Observer<List<SkuPurchase>> observer) {
        MutableLiveData<List<SkuPurchase>> result = new MutableLiveData<>();
        result.observe(owner, observer);
        result.setValue(ownedPurchases(skus));
    }

    /** For tests only: records (owned = true) or drops an owned purchase of the product. */
    public static void setOwnedForTest(String sku, boolean owned) {
        synchronized (INSTANCE) {
            for (SkuPurchase purchase : new ArrayList<>(INSTANCE.owned)) {
                if (purchase.sku.equals(sku)) {
                    INSTANCE.owned.remove(purchase);
                }
            }
            if (owned) {
                INSTANCE.owned.add(new SkuPurchase(sku));
            }
        }
    }

    /** For tests only: the next purchase flow of this product ends with the product bought (then owned). */
    public static void approveNextPurchaseForTest(String sku) {
        synchronized (INSTANCE) {
            INSTANCE.approvedForTest = sku;
        }
    }

    /** Ends a purchase flow of the product: without a purchase, unless a test approved this one. */
    public synchronized boolean completePurchase(String sku) {
        if (sku == null || !sku.equals(approvedForTest)) {
            return false;
        }
        approvedForTest = null;
        setOwnedForTest(sku, true);
        return true;
    }

    public static final class Config {
        public List<String> inAppProducts = Collections.emptyList();
        public List<String> subsProducts = Collections.emptyList();
    }
}
