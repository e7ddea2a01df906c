/*
 * Passes an f_2 callback to m_2.b().a().e(). When that callback's onSuccess runs, it reads the
 * string keyed "Main_Process_Modify" from m_2.b().c and stores it in app preferences under
 * "save_ab_test", but only while that preference is still empty. The constructor and onExit do
 * nothing.
 */
package app.abtest;

import android.text.TextUtils;

import b.h.b.a.j.f_2;
import b.h.d.y.m_2;
import app.image.filter.AppUtils;

import ads.interstitial.AdCall;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;

public class AbTestInitializer extends AdCall.CallbackBase {


    public AbTestInitializer(MyApplication application) {

    }

    @Override
    public void onExit() {
    }

    @Override
    public void initAbTest() {
        m_2.b()
                .a()
                .e(new f_2<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                        String nullAbTest = m_2.b().c("Main_Process_Modify");
                        String abTest = AppUtils.getPrefString(
                                AdCall.context, "save_ab_test", ""
                        );
                        // A missing or empty saved value gets overwritten. Once a non-empty value
                        // is saved, later successes never change it. If the value read is itself
                        // empty, the preference stays empty and the next success tries again.
                        if (TextUtils.isEmpty(abTest)) {
                            AppUtils.putPrefString(
                                    AdCall.context,
                                    "save_ab_test",
                                    nullAbTest
                            );
                        }
                    }

                });
    }
}
