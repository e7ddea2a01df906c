/*
 * Starts ad loading for the tier returned by AdConfig.getTier. Tier "lt" loads secondaryUnit
 * through AdUnitRegistry and waits with RegistryLoadTask. Tier "at" builds two InterstitialManager
 * objects that share infos, strategy and zone, stores them on AdManager and waits with
 * NotifyLoadTask. Any other value calls onLoaded at once.
 */
package ads.interstitial.loader;

import android.content.Context;

import ads.interstitial.AdManager;
import ads.interstitial.InterstitialManager;
import lib.kit.android.core.ads.AdUnitRegistry;
import ads.mediation.task.LoadCallback;

import java.util.ArrayList;

public final class InitRunnable implements Runnable {

    public final AdConfig config;
    public final Context context;
    public final LoadCallback callback;


    public InitRunnable(AdConfig config, Context context, LoadCallback callback) {
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (config.getTier(context)) {
            case "lt":
                AdUnitRegistry.getInstance().load(context, config.secondaryUnit);
                AdManager.runWithTimeout(config.timeoutMillis, new RegistryLoadTask(config, context, callback));
                break;
            case "at":
                AdManager.ensureInstance();
                AdManager mg = AdManager.instance;
                Context appCtx = context.getApplicationContext();
                ArrayList<AdInfo> infos = config.infos;
                ThresholdSet strategy = config.strategy;

                // The zone is resolved first so both managers start with it; later changes reach
                // them through updateZone's setCustomOrder calls.
                if (config.zone.isEmpty())
                    config.updateZone(context);

                String zone = config.zone;
                InterstitialManager inter = new InterstitialManager(appCtx, "inter", infos, strategy, zone);
                // Each manager copies AdManager's testMode as it stands at creation.
                inter.testMode = mg.testMode;
                // these managers are created without callbacks
                inter.managerListener = null;
                inter.listener = null;
                inter.startLoading(appCtx);
                mg.interstitial = inter;
                InterstitialManager backup = new InterstitialManager(appCtx, "inter_backup", infos, strategy, zone);
                backup.testMode = mg.testMode;
                backup.managerListener = null;
                backup.listener = null;
                backup.startLoading(appCtx);
                mg.interstitialBackup = backup;

                // Both managers are stored on AdManager before this wait begins.
                AdManager.runWithTimeout(config.timeoutMillis, new NotifyLoadTask(callback));
                break;
            default:
                // A null callback is allowed in every branch, and both task classes check for null
                // as well.
                if (callback != null) {
                    callback.onLoaded();
                }
        }
    }
}
