// Stand-in for billing.model.SkuPurchase of the in-house billing SDK (not rebuilt): one owned purchase.
package billing.model;

public class SkuPurchase {
    public final String sku;
    public boolean canceled;

    public SkuPurchase(String sku) {
        this.sku = sku;
    }
}
