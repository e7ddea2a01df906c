// Stand-in for ads.mediation.task.LoadTask of the in-house ad SDK: a wait for ads that
// ads.interstitial.AdManager.runWithTimeout drives.
package ads.mediation.task;

public abstract class LoadTask {
    public abstract boolean isReady();

    public abstract void onStart();

    public abstract void onReady();

    public abstract void onTimeout();
}
