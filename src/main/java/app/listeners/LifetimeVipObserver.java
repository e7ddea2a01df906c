/*
 * Observes the product list, picks the entry whose skuId is lifetime_vip and stores it on the
 * subscribe screen. It fills three lifetime price labels: the real price, an original price
 * derived with factor 0.8, and a day cost fixed at 0.00. A product that is not purchasable sets
 * the save_is_lifetime_vip preference to true.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.image.filter.AppUtils;
import billing.sdk.model.PriceInfo;
import app.billing.core.data.ProductInfo;
import pdf.scanner.pdf.reader.image.scan.activity.VipSubscribeActivity;

public class LifetimeVipObserver implements Observer {
    private final VipSubscribeActivity activity;

    public LifetimeVipObserver(VipSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        List<ProductInfo> list = (List<ProductInfo>) obj;
        // A null or empty list leaves the screen unchanged; every matching entry is handled, so
        // with duplicates the last one becomes the stored product.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String skuId = list.get(i).skuId;
                // skuId is dereferenced, so an entry with a null skuId throws here.
                if (skuId.equals("lifetime_vip")) {
                    activity.lifetimeProduct = list.get(i);
                    PriceInfo price = AppUtils.getPriceInfo(activity.lifetimeProduct);
                    activity.mTvLifetimeRealPrice.setText(price.price);
                    activity.mTvLifetimePrice.setText(price.currency + " " + VipSubscribeActivity.getOriginalPrice(activity, activity.lifetimeProduct, 0.8f));

                    activity.mTvLifetimeDayCost.setText(price.currency + " 0.00/");
                    if (!list.get(i).purchasable) {
                        app.image.filter.AppUtils.putPrefBoolean(activity, "save_is_lifetime_vip", true);
                    }
                }
            }
        }
    }
}
