// Stand-in for store.billing.core.Store of the in-house billing SDK (not rebuilt): the store connection the home
// screen opens. No store is reachable here, so it connects to nothing.
package store.billing.core;

public class Store {
    public Store() {
    }
}
