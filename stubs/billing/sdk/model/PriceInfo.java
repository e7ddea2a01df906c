// Stand-in for billing.sdk.model.PriceInfo of the in-house billing SDK (not rebuilt): a product's shown price.
package billing.sdk.model;

public class PriceInfo {
    public String price;
    public String currency;
}
