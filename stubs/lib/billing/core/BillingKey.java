// Stand-in for lib.billing.core.BillingKey of the in-house billing SDK (not rebuilt): holds the purchase
// verification key the app passes. Nothing is verified here: no purchase is ever made.
package lib.billing.core;

public class BillingKey {
    public final String publicKey;

    public BillingKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
