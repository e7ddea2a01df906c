package lib.kit.android.core.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Status-bar facts shared by every screen (BaseActivity reads and caches them): the device brand,
 * the vendor ROM's version string (MIUI, EMUI, Flyme...; empty on stock Android), the bar height
 * in pixels (-1 until computed), the screen density (-1 until a screen set the bar up) and the
 * tablet check.
 */
public final class StatusBarUtils {
    public static final String deviceBrand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    public static final String romVersion = readRomVersion();
    public static int statusBarHeight = -1;
    public static float density = -1f;
    public static boolean isTablet;
    public static boolean tabletChecked;

    private StatusBarUtils() {
    }

    private static String readRomVersion() {
        String[] keys = {"ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
                "ro.vivo.os.version", "ro.build.display.id.flyme"};
        for (String key : keys) {
            String value = systemProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The system defines a separate, taller status bar (some tablets and vendor ROMs). */
    public static boolean hasLargeStatusBar() {
        return Resources.getSystem().getIdentifier("status_bar_height_large", "dimen", "android") != 0;
    }

    /**
     * The bar cannot switch to dark icons, so a light screen needs a translucent shade behind it:
     * MIUI before version 9 ignores the standard light-status-bar flag.
     */
    public static boolean needsStatusBarShade() {
        if (!deviceBrand.contains("xiaomi") && !deviceBrand.contains("redmi")) {
            return false;
        }
        String digits = romVersion.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return false;
        }
        try {
            return Integer.parseInt(digits.length() > 2 ? digits.substring(0, 2) : digits) < 9;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Lets the window draw into a display cut-out, when the screen has one (API 28 and later). */
    public static void applyCutoutMode(Window window, View decorView) {
        if (Build.VERSION.SDK_INT < 28 || window == null || decorView == null) {
            return;
        }
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    /**
     * Records the screen density and, where the system supports it and no shade is needed, asks
     * for dark status-bar icons (the screens have light title bars).
     */
    public static void setupStatusBar(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT >= 23 && !needsStatusBarShade()) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
