// Stand-in for app.billing.core.data.ProductInfo of the in-house billing SDK (also named billing.sdk.model.SkuItem):
// a store product. No store is reachable here, so product queries find none and no instance is made by the stand-ins.
package app.billing.core.data;

public class ProductInfo {
    public String productId;
    public String skuId;
    public boolean purchasable;
}
