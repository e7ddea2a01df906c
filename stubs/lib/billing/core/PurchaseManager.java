// Stand-in for lib.billing.core.PurchaseManager of the in-house billing SDK (not rebuilt): takes the app's
// product lists at start-up and hands them to Billing. No store is reachable.
package lib.billing.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManager {
    public static PurchaseManager instance;

    public PurchaseManager(Builder builder, Application application) {
        List<String> inApp = new ArrayList<>(builder.nonConsumables);
        inApp.addAll(builder.consumables);
        Billing billing = Billing.getInstance();
        billing.config.inAppProducts = inApp;
        billing.config.subsProducts = new ArrayList<>(builder.subscriptions);
    }

    public static class Builder {
        public List<String> subscriptions;
        public List<String> consumables;
        public List<String> nonConsumables;
        public BillingKey validProcessor;
    }
}
