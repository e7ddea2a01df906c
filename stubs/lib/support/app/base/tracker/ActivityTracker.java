// Stand-in for the in-house analytics/ad-frequency activity tracker (also named b.s.a.a.d.Tracker and
// b.s.a.a.d.b_2): there is no analytics host here, so it records nothing.
package lib.support.app.base.tracker;

import android.app.Activity;

public final class ActivityTracker {
    private ActivityTracker() {}

    public static void register(Activity activity) {
    }
}
