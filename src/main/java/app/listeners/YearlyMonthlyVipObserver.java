/*
 * Observes the product list and fills the subscribe screen's price labels for two skus. The
 * monthly_vip entry supplies the monthly real price, an original price with factor 0.6 and a
 * per-day price over 30 days. The yearly_vip entry is stored as threeDayProduct, shows its price
 * and a per-day cost over 365 days, and becomes the selected product. Entries with any other skuId
 * are ignored.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.image.filter.AppUtils;
import billing.sdk.model.PriceInfo;
import app.billing.core.data.ProductInfo;
import pdf.scanner.pdf.reader.image.scan.activity.VipSubscribeActivity;

public class YearlyMonthlyVipObserver implements Observer {
    private final VipSubscribeActivity activity;

    public YearlyMonthlyVipObserver(VipSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        List<ProductInfo> list = (List<ProductInfo>) obj;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String skuId = list.get(i).skuId;
                // skuId is dereferenced, so an entry with a null skuId throws; duplicates of
                // either sku overwrite earlier ones, last one winning.
                if (!skuId.equals("yearly_vip")) {
                    if (skuId.equals("monthly_vip")) {
                        activity.monthlyProduct = list.get(i);
                        PriceInfo price = AppUtils.getPriceInfo(activity.monthlyProduct);

                        activity.mTvMonthlyRealPrice.setText(price.price);

                        activity.mTvMonthlyPrice.setText(price.currency + " " + VipSubscribeActivity.getOriginalPrice(activity, activity.monthlyProduct, 0.6f));

                        activity.mTvMonthlyDayCost.setText(price.currency + " " + VipSubscribeActivity.getDailyPrice(activity, activity.monthlyProduct, 30) + "/");
                    }
                } else {

                    activity.threeDayProduct = list.get(i);
                    PriceInfo priceDto = AppUtils.getPriceInfo(activity.threeDayProduct);

                    // The yearly text is built from a leading space, the price and a trailing
                    // slash; the per-day texts likewise end in a slash.
                    activity.mTvYearCost.setText(app.support.CastUtils.newBuilder(" ").append(priceDto.price).append("/").toString());

                    activity.mTvYearDayCost.setText(priceDto.currency + " " + VipSubscribeActivity.getDailyPrice(activity, activity.threeDayProduct, 365) + "/");


                    // selectedProduct changes only when a yearly_vip entry is present; otherwise
                    // it keeps its previous value.
                    activity.selectedProduct = activity.threeDayProduct;
                }
            }
        }
    }
}
