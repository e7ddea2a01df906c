// Stand-in for the in-house billing SDK's product details (the object AppUtils.getSkuDetails gives for a
// ProductInfo): the product's type ("inapp" or "subs") and its price in micros. No store is reachable, so no
// price is ever known (0).
package billing.sdk.model;

public class SkuDetails {
    public String skuType;
    public long priceAmountMicros;
}
