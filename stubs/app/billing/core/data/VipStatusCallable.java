// Stand-in for app.billing.core.data.VipStatusCallable of the in-house billing SDK (not rebuilt): reads the VIP
// status rows. No store has ever confirmed a purchase, so the rows are Billing's owned purchases (none, unless a
// test recorded one).
package app.billing.core.data;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import billing.model.SkuPurchase;
import lib.billing.core.Billing;

public class VipStatusCallable implements Callable<List<SkuPurchase>> {
    public final RoomSQLiteQuery query;

    public VipStatusCallable(VipStatusDao dao, RoomSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public List<SkuPurchase> call() {
        return Billing.getInstance().ownedPurchases(null);
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
