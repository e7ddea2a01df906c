/*
 * LiveData observer for SplashActivity. It scans a list of SkuPurchase entries and, for any
 * lifetime_vip purchase that is not canceled, stores true under save_is_lifetime_vip in
 * preferences.
 */
package app.pdf.callbacks;

import androidx.lifecycle.Observer;

import app.image.filter.AppUtils;
import billing.model.SkuPurchase;

import pdf.scanner.pdf.reader.image.scan.SplashActivity;

public class VipStatusObserver implements Observer {
    public VipStatusObserver(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onChanged(java.lang.Object list) {
        // A null or empty list does nothing.
        if (list != null && ((java.util.List) list).size() > 0) {
            for (int i = 0; i < ((java.util.List) list).size(); i++) {
                String code = ((SkuPurchase) ((java.util.List) list).get(i)).sku;
                switch (code) {
                    case "lifetime_vip":
                        // Canceled purchases write nothing, and the flag is never set back to
                        // false here, so an earlier true stays.
                        if (!((SkuPurchase) ((java.util.List) list).get(i)).canceled) {
                            AppUtils.putPrefBoolean(splashActivity, "save_is_lifetime_vip", true);
                        }
                        break;

                }
            }
        }
    }

    public final SplashActivity splashActivity;
}
