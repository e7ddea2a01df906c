/*
 * Runs once the object ReadyCallback registered it on succeeds. It checks the loaded flag again at
 * that moment and calls loadTier only when the flag is still unset.
 */
package ads.interstitial.loader;

import ads.interstitial.AdCall;
import app.image.filter.AppUtils;
import b.h.b.a.j.f_2;

public final class ConfigSuccessListener implements f_2 {

    public final ReadyCallback config;
    public final AdCall manager;


    public ConfigSuccessListener(ReadyCallback config, AdCall manager) {
        this.config = config;
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object result) {
        if (!AppUtils.getAdPrefBoolean(manager, config.config.loadedKey, false)) {
            config.config.loadTier(manager.getApplicationContext());
        }
    }
}
