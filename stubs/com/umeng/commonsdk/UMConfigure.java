// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng analytics). The served com.umeng.umsdk:common 9.4.0 jar fails
// bytecode verification under Robolectric (VerifyError in UMConfigure), and there is no analytics host here:
// init records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {}

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
