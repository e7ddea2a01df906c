// Stand-in for the in-house ad SDK's full-screen ad callback (also named adlib.sdk.ads.core.callback.AdCallbackBase,
// ads.callback.AdCallbackBase, ads.sdk.task.AdCallbackBase, app.admob.callback.AdCallbackBase,
// app.ads.callback.AdCallbackBase, b.s.a.a.b.b_2). All hooks are no-ops for the caller to override.
// The SDK ends every ad step with one "carry on" report; the callers gave it different names, so onFinished()
// passes on down the chain onComplete, onAdReady, export, onRewardEarned, onSaveRequested, f: the first one a
// caller overrides runs its own next step.
package ads.interstitial;

public abstract class AdCallbackBase {
    /** No ad was available for this step. */
    public void onNotReady() {}

    /** The ad step is over (no ad, or shown and closed): the caller carries on. */
    public void onFinished() { onComplete(); }

    public void onComplete() { onAdReady(); }

    public void onAdReady() { export(); }

    public void export() { onRewardEarned(); }

    public void onRewardEarned() { onSaveRequested(); }

    public void onSaveRequested() { f(); }

    public void f() {}

    public void d() {}

    public void onOpened() {}

    public void onImpression() {}

    public void onClicked() {}

    public void onClosed() {}
}
