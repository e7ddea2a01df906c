// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (named b.h.d.y.m_2 by the code; not served here).
// No remote config host is reachable: a fetch completes with nothing fetched (false) and every value is the
// in-app default "", so the code takes its default branch.
// b() = getInstance(), a() = fetchAndActivate(), c(key) = getString(key); the returned task's e(listener) =
// addOnSuccessListener(listener).
package b.h.d.y;

import android.os.Handler;
import android.os.Looper;

import b.h.b.a.j.f_2;

public class m_2 {
    private static final m_2 INSTANCE = new m_2();

    public static m_2 b() {
        return INSTANCE;
    }

    public Fetch a() {
        return new Fetch();
    }

    public String c(String key) {
        return "";
    }

    /** The fetch task: it completes on the main looper, having activated nothing. */
    public static final class Fetch {
        public Fetch e(final f_2<Boolean> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(Boolean.FALSE);
                }
            });
            return this;
        }
    }
}
