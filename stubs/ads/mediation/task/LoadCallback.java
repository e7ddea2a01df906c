// Stand-in for ads.mediation.task.LoadCallback of the in-house ad SDK (also named adkit.callback.LoadCallback):
// told once the ad start-up step is over.
package ads.mediation.task;

public abstract class LoadCallback {
    public abstract void onLoaded();
}
