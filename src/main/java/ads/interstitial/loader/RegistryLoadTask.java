/*
 * Serves as the wait task for tier "lt". It is ready once both configured units are loaded.
 * onReady then registers each LoadRule into AdUnitRegistry's classRules and unitRules maps,
 * gathers every registered unit, sets active ones to state -1 and reloads them all through
 * loadAll, before notifying the callback.
 */
package ads.interstitial.loader;

import android.content.Context;

import lib.kit.android.core.ads.AdUnit;
import lib.kit.android.core.ads.AdUnitRegistry;
import ads.mediation.task.LoadCallback;
import ads.mediation.task.LoadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RegistryLoadTask extends LoadTask {

    public final AdConfig config;
    public final Context context;
    public final LoadCallback callback;


    public RegistryLoadTask(AdConfig config, Context context, LoadCallback callback) {
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {}

    @Override
    public void onTimeout() {}

    @Override
    public boolean isReady() {
        return AdUnitRegistry.getInstance().isLoaded(config.primaryUnit)
                && AdUnitRegistry.getInstance().isLoaded(config.secondaryUnit);
    }

    @Override
    public void onReady() {
        // With no rules, both registration and reloading are skipped, and only the callback runs.
        if (config.rules.size() == 0) {
            // no rules to register
        } else {
            for (LoadRule rule : config.rules) {
                AdUnitRegistry registry = AdUnitRegistry.getInstance();
                Class adClass = rule.adClass;
                List<Class> classes = rule.classes;
                List<AdUnit> strategies = rule.strategies;
                // a class may only be registered once with the same lists
                if (registry.classRules.containsKey(adClass)) {
                    // Lists are compared by reference, so registering the same list objects again
                    // is skipped. Equal but distinct lists throw with the class's simple name, and
                    // the callback is then never reached.
                    if (registry.classRules.get(adClass) != classes || registry.unitRules.get(adClass) != strategies) {
                        throw new IllegalArgumentException(adClass.getSimpleName());
                    }
                    continue;
                }
                registry.classRules.put(adClass, classes);
                registry.unitRules.put(adClass, strategies);
            }

            AdUnitRegistry registry = AdUnitRegistry.getInstance();
            Context appCtx = context.getApplicationContext();
            WeakReference<Context> reference = new WeakReference<>(appCtx);
            if (reference.get() != null) {
                ArrayList<AdUnit> units = new ArrayList<>();
                // Units come from every class registered so far, not only from config.rules, so
                // units registered earlier are reloaded too.
                for (Class adClass : registry.unitRules.keySet()) {
                    units.addAll(registry.unitRules.get(adClass));
                }
                if (units.size() != 0) {
                    for (AdUnit unit : units) {
                        if (unit.isActive()) {
                            // Only active units are set to -1 before loadAll; inactive ones keep
                            // their state.
                            unit.setState(-1);
                        }
                    }
                    registry.loadAll(reference.get(), units);
                }
            }
        }

        // The callback runs whether or not any rules were registered.
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
