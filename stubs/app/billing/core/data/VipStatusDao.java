// Stand-in for app.billing.core.data.VipStatusDao of the in-house billing SDK (not rebuilt): access to the
// VipStatus table of its Room database.
package app.billing.core.data;

import androidx.room.RoomDatabase;

public class VipStatusDao {
    public final RoomDatabase database;

    public VipStatusDao(RoomDatabase database) {
        this.database = database;
    }
}
