/*
 * Serves as the wait task for tier "at". It is ready when AdManager.isReady returns true, and
 * onReady then calls the callback's onLoaded; onStart and onTimeout are empty.
 */
package ads.interstitial.loader;

import ads.interstitial.AdManager;
import ads.mediation.task.LoadCallback;
import ads.mediation.task.LoadTask;

public class NotifyLoadTask extends LoadTask {

    public final LoadCallback callback;


    public NotifyLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        AdManager.ensureInstance();
        return AdManager.instance.isReady();
    }

    @Override
    public void onStart() {}

    @Override
    public void onTimeout() {}

    @Override
    public void onReady() {
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
