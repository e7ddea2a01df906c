// Stand-in for ads.interstitial.AdCall, the in-house ad SDK's Application base class (MyApplication extends it).
// It keeps the application context, runs the registered callbacks once the ad host is "ready" and then the
// pending start-up task. No ad or consent host exists here, so ready comes at once: the work is posted on the
// main looper right after onCreate.
package ads.interstitial;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdCall extends Application {
    public static Context context;

    public final List<CallbackBase> callbacks = new ArrayList<>();
    public boolean hasPendingTask;
    public CallbackBase pendingTask;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CallbackBase callback : new ArrayList<>(callbacks)) {
                    callback.onSuccess();
                }
                if (hasPendingTask && pendingTask != null) {
                    CallbackBase task = pendingTask;
                    hasPendingTask = false;
                    pendingTask = null;
                    task.initAbTest();
                    task.onSuccess();
                }
            }
        });
    }

    /** A start-up step that waits for the ad host. */
    public abstract static class CallbackBase {
        public void onSuccess() {}

        public void onFailure() {}

        public void onExit() {}

        public void initAbTest() {}
    }
}
