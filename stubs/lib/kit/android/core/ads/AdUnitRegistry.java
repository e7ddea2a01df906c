// Stand-in for the in-house ad SDK's preload registry (also named ads.mediation.AdUnitRegistry and
// lib.ads.sdk.core.manager.AdUnitRegistry): which screen preloads which ad units. No ad service is reachable,
// so every load ends at once in the failed state.
package lib.kit.android.core.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUnitRegistry {
    private static final AdUnitRegistry INSTANCE = new AdUnitRegistry();

    /** Screen class to the screen classes whose units it also preloads. relatedMap is the same map. */
    public final Map<Class, List<Class>> classRules = new HashMap<>();
    public final Map<Class, List<Class>> relatedMap = classRules;
    /** Screen class to the units it preloads. unitMap is the same map. */
    public final Map<Class, List<AdUnit>> unitRules = new HashMap<>();
    public final Map<Class, List<AdUnit>> unitMap = unitRules;

    public static AdUnitRegistry getInstance() {
        return INSTANCE;
    }

    /** Takes the SDK's start-up configuration; there is no ad service to configure. */
    public void init(Context context, Object adUnitConfig) {
    }

    public boolean isLoaded(AdUnit unit) {
        return unit != null && unit.isLoaded();
    }

    /** No ad is ever available: the unit goes through loading and ends failed. */
    public void load(Context context, AdUnit unit) {
        if (unit == null) {
            return;
        }
        unit.setLoadState(AdUnit.STATE_LOADING);
        unit.setLoadState(AdUnit.STATE_FAILED);
    }

    public void loadUnit(Context context, AdUnit unit) {
        load(context, unit);
    }

    public void loadAll(Context context, List<AdUnit> units) {
        for (AdUnit unit : units) {
            load(context, unit);
        }
    }

    public void loadUnits(Context context, List<AdUnit> units) {
        loadAll(context, units);
    }
}
