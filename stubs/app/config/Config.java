// Stand-in for the in-house SDKs' static flag holders, read by the code into unused locals (also named
// ads.config.AdConfig, ads.sdk.core.api.config.LogConfig, app.adlib.config.Config, app.admob.config.Config,
// app.ads.config.Config, app.base.config.Config, app.common.config.Config, app.settings.api.core.config.Config,
// app.state.core.shared.config.Config, b.s.a.a.c.Config, b.s.a.a.c.a, base.support.android.common.config.Config,
// common.config.Config, common.sdk.config.Config, lib.ads.config.Config, lib.ads.sdk.core.common.Config,
// lib.ads.sdk.core.config.Config, lib.config.Config, lib.kit.android.core.ads.AdFlags,
// lib.kit.android.core.ads.AdTimeoutConfig, lib.support.app.base.config.Config, shared.config.Config).
package app.config;

public final class Config {
    private Config() {}

    public static int a, adType, debugFlag, flag, level, logLevel, mode, state, status, value, FILE_SORT_TIME;
    public static boolean enabled;
    public static long timeoutMillis;
}
