/*
 * On success, sets config.loaded and reruns updateZone, which then takes the fetched-zone branch;
 * the AdCall serves as the Context.
 */
package ads.interstitial.loader;

import ads.interstitial.AdCall;

public class ConfigCallback extends AdCall.CallbackBase {

    public final AdConfig config;
    public final AdCall callback;


    public ConfigCallback(AdConfig config, AdCall callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        config.loaded = true;
        config.updateZone(callback);
    }
}
