// Stand-in for lib.billing.core.BillingKey of the in-house billing SDK (not rebuilt): takes the purchase
// verification key the app passes and keeps nothing. Nothing is verified here: no purchase is ever made.
package lib.billing.core;

public class BillingKey {
    public BillingKey(String publicKey) {
    }
}
