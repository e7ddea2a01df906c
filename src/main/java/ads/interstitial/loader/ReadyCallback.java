/*
 * On success, and only while the loaded flag is unset, registers a ConfigSuccessListener on the
 * object returned by m_2.b().a(). That listener later calls loadTier. The check runs under
 * config.lock, and onFailure does nothing.
 */
package ads.interstitial.loader;

import ads.interstitial.AdCall;
import app.image.filter.AppUtils;
import b.h.d.y.m_2;

public class ReadyCallback extends AdCall.CallbackBase {

    public final AdConfig config;
    public final AdCall callback;


    public ReadyCallback(AdConfig config, AdCall callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        synchronized (config.lock) {
            // load the tier from remote config only if it hasn't been stored yet
            if (!AppUtils.getAdPrefBoolean(callback, config.loadedKey, false)) {
                m_2.b().a()
                        .e(new ConfigSuccessListener(this, callback));
            }
        }
    }

    @Override
    public void onFailure() {}
}
