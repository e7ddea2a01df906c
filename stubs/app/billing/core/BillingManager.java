// Stand-in for app.billing.core.BillingManager of the in-house billing SDK (not rebuilt): product queries and the
// VIP-status table. No store is reachable: product queries find no products.
package app.billing.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.billing.core.data.ProductInfo;
import app.billing.core.data.VipStatusDao;

public class BillingManager {
    private static BillingManager instance;

    public final BillingHelper billingHelper = new BillingHelper();
    public final VipDatabase database = new VipDatabase();

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** Hands the products found to the observer while the owner is active: always none, as no store answers. */
    public void queryProducts(List<String> skus, LifecycleOwner owner, String skuType, Observer observer) {
        MutableLiveData<List<ProductInfo>> result = new MutableLiveData<>();
        result.observe(owner, observer);
        result.setValue(new ArrayList<ProductInfo>());
    }

    /**
     * The SDK's Room database holding the VipStatus table. It is never opened: the table's rows come from
     * VipStatusCallable, and the tracker only gives the LiveData the code asks for.
     */
    public static final class VipDatabase extends RoomDatabase {
        private final Executor direct = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };

        public VipStatusDao vipStatusDao() {
            return new VipStatusDao(this);
        }

        @Override
        public Executor getQueryExecutor() {
            return direct;
        }

        @Override
        public Executor getTransactionExecutor() {
            return direct;
        }

        @Override
        protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
            throw new UnsupportedOperationException("the VIP-status database is not opened here");
        }

        @Override
        protected InvalidationTracker createInvalidationTracker() {
            return new InvalidationTracker(this, "VipStatus");
        }

        @Override
        public void clearAllTables() {
        }
    }
}
