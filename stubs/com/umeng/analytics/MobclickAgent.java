// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics; see com.umeng.commonsdk.UMConfigure): records nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
