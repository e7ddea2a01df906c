/*
 * Every store operation reads the whole tree from disk with getRootFiles, finds the stored nodes
 * with locate, changes that fresh copy in memory and hands it to saveFileBeans, which renumbers
 * every index path and rewrites the file. No tree is cached between calls, so a bean a caller
 * holds is a detached copy whose indexArray may be out of date after any save; locate covers this
 * by searching the tree when the index path no longer leads to the same bean. Preferences, screen
 * sizes, toasts and file paths work the same way: each call resolves its context through ctx and
 * holds no state of its own beyond the shared Gson instance. Many public methods are second names
 * that pass straight through to one implementation, so a change to that implementation reaches
 * every alias.
 */
package app.image.filter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ads.interstitial.AdManager;
import app.admob.load.RewardedAdLoadListener;
import app.billing.core.data.ProductInfo;
import app.detect.DetectResult;
import billing.model.SkuPurchase;
import billing.sdk.model.PriceInfo;
import billing.sdk.model.SkuDetails;
import lib.ads.sdk.core.ad.NativeAdCallback;
import lib.billing.core.Billing;
import lib.kit.android.core.ads.AdUnit;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;
import pdf.scanner.pdf.reader.image.scan.bean.SignatureBean;

/**
 * The app's helper layer: preferences, sizes, formatting, toasts, event maps, paths, bitmaps
 * (through {@link ImageUtils}), OpenCV start, the ad/VIP questions, and the document store.
 * <p>
 * The document store is the tree of {@link FileBean}s (viewType 1 folder, 2 project; children in
 * fileList), kept as one Gson JSON file in the app's files folder and read afresh on every call.
 * Every bean is addressed by indexArray (its path of positions from the root) and
 * parentIndexArray (its parent's path, empty at the root); both are renumbered on each save.
 */
public final class AppUtils {

    /**
     * Lives in the internal files folder and holds the root list; every saveFileBeans call
     * replaces the whole file.
     */
    public static final String TREE_FILE = "file_beans.json";
    /**
     * A flat list of SignatureBean, read and written whole by loadSignatureBeans and
     * saveSignatureBeans; it is not part of the index-path tree.
     */
    public static final String SIGNATURE_FILE = "signature_beans.json";

    /** Filter ids in the order of the filter strip; 5 and 6 are the VIP filters. */
    private static final int[] FILTER_ORDER = {0, 5, 1, 2, 6, 3, 4};

    /** Gson for the stored JSON; in-memory bitmaps held by beans are never written. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // Applies when writing and when reading, so a loaded bean never gets a bitmap from the
        // JSON, and saveFileBean's JSON round trip drops any bitmap the caller's bean held.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return Bitmap.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No type is skipped as a whole; only Bitmap-typed fields are left out.
            return false;
        }
    }).create();

    /**
     * Only static helpers; never instantiated.
     */
    private AppUtils() {
    }

    // ---------------------------------------------------------------- context

    private static Context ctx(Context context) {
        // Every helper that takes a Context goes through here, so passing null falls back to the
        // application instance held by MyApplication; when that is also null, the helpers that use
        // the result throw.
        return context != null ? context : MyApplication.instance;
    }

    // ---------------------------------------------------------------- preferences

    public static SharedPreferences getPrefs(Context context) {
        // Named package + "_preferences" in private mode, the same file PreferenceManager's
        // default preferences use, so both routes read the same values.
        Context c = ctx(context);
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefEditor(Context context) {
        // Each put method below takes a new editor and applies it alone, so several values written
        // in a row are several separate commits.
        return getPrefs(context).edit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static int getPrefInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    public static String getPrefString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getPref* call already sees the new value.
        getPrefEditor(context).putBoolean(key, value).apply();
    }

    public static void putPrefInt(Context context, String key, int value) {
        getPrefEditor(context).putInt(key, value).apply();
    }

    public static void putPrefString(Context context, String key, String value) {
        getPrefEditor(context).putString(key, value).apply();
    }

    /** The ad library keeps its own preference file. */
    public static String getAdPrefName(Context context) {
        // The ad library's own preference file, kept apart from getPrefs; its name is the package
        // name plus "_ad_lib".
        return ctx(context).getPackageName() + "_ad_lib";
    }

    private static SharedPreferences adPrefs(Context context) {
        Context c = ctx(context);
        // The context is resolved first because getAdPrefName would otherwise resolve it again
        // from null.
        return c.getSharedPreferences(getAdPrefName(c), Context.MODE_PRIVATE);
    }

    public static String getAdPrefString(Context context, String key, String def) {
        return adPrefs(context).getString(key, def);
    }

    public static boolean getAdPrefBoolean(Context context, String key, boolean def) {
        return adPrefs(context).getBoolean(key, def);
    }

    public static void putAdLibString(Context context, String key, String value) {
        adPrefs(context).edit().putString(key, value).apply();
    }

    // ---------------------------------------------------------------- sizes

    public static int dpToPxSystem(float dp) {
        // Uses the system display metrics rather than any activity's and rounds half up: at
        // density 2.75, 20 dp gives 55.5 and becomes 55, and 3 dp gives 8.75 and becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dpToPxSystem(dp);
    }

    public static int dp(float dp) {
        return dpToPxSystem(dp);
    }

    public static int dp2px(float dp) {
        return dpToPxSystem(dp);
    }

    public static int dpToPx(Context context, float dp) {
        Context c = ctx(context);
        // Takes the density from the given context (or the application); the system metrics are
        // used only when no context can be found at all.
        return c == null ? dpToPxSystem(dp) : (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxUnchecked(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Text size in pixels for a size given in sp. */
    public static int toTextSize(float sp) {
        // applyDimension multiplies by the system's scaled density, which follows the user's font
        // scale; the cast truncates, so 14 sp at a scaled density of 3.0 gives 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // The system resources' metrics, not those of any particular activity window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The status bar height in pixels, or -1 when the system does not report one. */
    public static int getStatusBarHeight(Context context) {
        Resources res = ctx(context).getResources();
        // getIdentifier returns 0 when the platform dimension is not found; callers must check for
        // -1 before using the result as a size.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : -1;
    }

    // ---------------------------------------------------------------- windows

    /** Full screen with the content laid out under a display cut-out. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_FULLSCREEN hides the status bar; on API 28 and above the short-edges cut-out mode
        // also lets content extend into the cut-out area, while older versions only get the
        // fullscreen flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static void setupWindow(Activity activity) {
        setup(activity);
    }

    // ---------------------------------------------------------------- time, names, formatting

    private static String now(String pattern) {
        // A new SimpleDateFormat on every call because that class is not thread-safe; the default
        // locale decides the digits used.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Create time of a new bean; sorts in time order as a string. */
    public static String getCurrentTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static String currentTimeString() {
        return getCurrentTime();
    }

    /** The shown create time: the create time without seconds. */
    public static String formatShowTime(Context context, String createTime) {
        return formatTime(createTime);
    }

    public static String formatCreateTime(Context context, String createTime) {
        return formatTime(createTime);
    }

    /**
     * Null gives "" and text that does not start with the full pattern comes back unchanged; parse
     * reads from the start only, so "… 12:34:56" becomes "… 12:34".
     */
    public static String formatTime(String createTime) {
        if (createTime == null) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return createTime;
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Below 1024 the bytes are shown whole; otherwise the value is divided by 1024 until it drops
     * under 1024 or reaches TB: 1023 gives "1023B", 1536 gives "1.50KB", 5,242,880 gives "5.00MB",
     * and 2^50 stays at "1024.00TB". Locale.US keeps the decimal point a dot.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = bytes;
        int u = -1;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return String.format(Locale.US, "%.2f%s", v, units[u]);
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch as text; two calls in the same millisecond return the same
        // string, so every name built from it is distinct only across milliseconds.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeStamp() {
        return getTimestamp();
    }

    public static String currentTimestamp() {
        return getTimestamp();
    }

    public static String timestamp() {
        return getTimestamp();
    }

    /**
     * A different method from the private uniqueName(name, siblings) further down, which makes a
     * name unique within a folder; this one is only the timestamp.
     */
    public static String uniqueName() {
        return getTimestamp();
    }

    public static String getFileNamePrefix() {
        return "filter_" + getTimestamp();
    }

    public static String createFileName() {
        // Includes milliseconds, so two names made within the same second still differ.
        return "IMG_" + now("yyyyMMdd_HHmmss_SSS");
    }

    public static String getFileName() {
        return "LongImage_" + getTimestamp();
    }

    public static String getWatermarkFileName() {
        return "LongImage_wm_" + getTimestamp();
    }

    public static String generateProjectName() {
        return "Doc_" + now("yyyyMMdd_HHmmss");
    }

    public static String normalizeSearchText(String text) {
        // Null becomes ""; trims and lowercases in the default locale, so the query and the names
        // it is matched against should both pass through here.
        return text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
    }

    public static boolean isWhitespace(char c) {
        // isSpaceChar also catches Unicode spaces such as the no-break space, which isWhitespace
        // leaves out.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int def) {
        // Only a Collection reports a size; any other Iterable is not walked and gets def.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : def;
    }

    /** Folder icon of the NewFolderDialog folder types 0..4. */
    public static int getFolderIcon(int folderType) {
        // Type n maps to icon_folder_type_{n+1}; type 0 and any value outside 1..4 share the first
        // icon.
        switch (folderType) {
            case 1:
                return R.drawable.icon_folder_type_2;
            case 2:
                return R.drawable.icon_folder_type_3;
            case 3:
                return R.drawable.icon_folder_type_4;
            case 4:
                return R.drawable.icon_folder_type_5;
            default:
                return R.drawable.icon_folder_type_1;
        }
    }

    /** Position of a filter id in the filter strip (0 for an unknown id). */
    public static int findFilterPosition(int filterIndex) {
        // A linear search of FILTER_ORDER: id 6 gives position 4 and id 3 gives position 5, while
        // an unknown id such as 9 gives 0, the same as id 0, so the result alone cannot tell them
        // apart.
        for (int i = 0; i < FILTER_ORDER.length; i++) {
            if (FILTER_ORDER[i] == filterIndex) {
                return i;
            }
        }
        return 0;
    }

    public static boolean isVipFilter(int filterIndex) {
        return filterIndex == 5 || filterIndex == 6;
    }

    // ---------------------------------------------------------------- toasts, events, network

    public static void showToast(int resId) {
        // The string is resolved against the application context; with no context nothing is
        // shown.
        Context c = ctx(null);
        if (c != null) {
            showToast(c.getString(resId));
        }
    }

    /** Shows the toast on the main thread; from another thread it is posted there. */
    public static void showToast(String text) {
        Context c = ctx(null);
        if (c != null && text != null) {
            // Built once and either run now or posted; Toast needs a Looper thread, which is why
            // other threads go through the main looper.
            Runnable show = () -> Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
            android.os.Looper main = android.os.Looper.getMainLooper();
            if (main.isCurrentThread()) {
                show.run();
            } else {
                // The post runs later, so a toast asked for from a background thread appears after
                // this method has returned.
                new android.os.Handler(main).post(show);
            }
        }
    }

    /** The EventBus payload: a one-entry map target -> action. */
    public static Map<String, String> createEvent(String target, String action) {
        // A new mutable map each time; both the EventBus subscribers and the senders read it as
        // target -> action, and HashMap allows a null key or value.
        Map<String, String> map = new HashMap<>();
        map.put(target, action);
        return map;
    }

    public static Map<String, String> createEventMap(String target, String action) {
        return createEvent(target, action);
    }

    public static Map<String, String> createRefreshEvent(String target, String action) {
        return createEvent(target, action);
    }

    public static Map<String, String> buildEvent(String target, String action) {
        return createEvent(target, action);
    }

    public static Map<String, String> buildEventMap(String target, String action) {
        return createEvent(target, action);
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo is null when there is no default network, which makes the answer
        // false; the check says nothing about whether the internet can actually be reached.
        ConnectivityManager cm = (ConnectivityManager) ctx(context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Left by the decompiler before a {@code throw null}: no work of its own. */
    public static void checkVip(Object unused) {
    }

    /** Left by the decompiler before a {@code throw null}: no work of its own. */
    public static void onMaxQualityClick(Object unused) {
    }

    /** Left by the decompiler in the guide set-up (three calls in a row): no work of its own. */
    public static void prepare(Object unused) {
    }

    /** Left by the decompiler in the guide set-up (three calls in a row): no work of its own. */
    public static void clearFilter(Object unused) {
    }

    // ---------------------------------------------------------------- VIP and ads

    /** The one place that asks billing (unpaid unless a purchase is owned). */
    private static boolean billingSaysVip(Context context) {
        // The context is not used; the answer comes entirely from the Billing singleton.
        return Billing.getInstance().isPro();
    }

    public static boolean isVip(Context context) {
        // All the VIP, ad-free and watermark questions below end here, so they always agree.
        return billingSaysVip(context);
    }

    public static boolean isVipUser(Context context) {
        return isVip(context);
    }

    public static boolean isProUser(Context context) {
        return isVip(context);
    }

    public static boolean isAdFree(Context context) {
        return isVip(context);
    }

    public static boolean hasNoAds(Context context) {
        return isVip(context);
    }

    public static boolean shouldHideAds(Context context) {
        return isVip(context);
    }

    public static boolean shouldSkipAd(Context context) {
        return isVip(context);
    }

    public static boolean hasWatermarkAccess(Context context) {
        return isVip(context);
    }

    /** The owned in-app purchases that make the user VIP. */
    public static List<SkuPurchase> getVipPurchases(Context context) {
        Billing billing = Billing.getInstance();
        // Only the in-app products from the billing config are checked, so the list holds no
        // subscription purchases.
        return billing.ownedPurchases(billing.config.inAppProducts);
    }

    /** The shown price of a product; empty while the store has not priced it. */
    public static PriceInfo getPriceInfo(ProductInfo product) {
        // Builds the same empty price for every product; the argument is not read.
        PriceInfo info = new PriceInfo();
        info.price = "";
        info.currency = "";
        return info;
    }

    /** A product's type ("subs" for the configured subscriptions, else "inapp") and price (none known). */
    public static SkuDetails getSkuDetails(ProductInfo product) {
        SkuDetails details = new SkuDetails();
        // The type depends only on whether the id is among the configured subscriptions; a null
        // product throws here.
        details.skuType = Billing.getInstance().config.subsProducts.contains(product.productId) ? "subs" : "inapp";
        details.priceAmountMicros = 0L;
        return details;
    }

    public static void initAdSdk(Context context) {
    }

    public static void trackGuideShown(Context context) {
    }

    public static void loadNativeAd(Activity activity, AdUnit adUnit, int count, int style, NativeAdCallback callback) {
        // Passes straight through to AdManager; the count and style are not checked here.
        AdManager.loadNativeAd(activity, adUnit, count, style, callback);
    }

    /** Loads a full-screen (interstitial or rewarded) ad. */
    public static void loadInterstitialAd(Activity activity, AdUnit adUnit, RewardedAdLoadListener listener) {
        // The same loader serves interstitial and rewarded units; which one loads depends on
        // adUnit.
        AdManager.loadInterstitialAd(activity, adUnit, listener);
    }

    /**
     * Null is allowed; the view is set to GONE so it takes no space in the layout.
     */
    private static void hideAdView(View adView) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Each native-ad binder below only hides adView; the context or ad object and the extra parts
     * are not read.
     */
    public static void showNativeAd(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void loadNativeAdView(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void bindFallbackAdViews(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void bindNativeAdLayout(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void populateNativeAdView(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void showDefaultNativeAd(Context context, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void bindNativeAd(Object nativeAd, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void populateNativeAd(Object nativeAd, View adView, Object... parts) {
        hideAdView(adView);
    }

    public static void bindNativeAdView(Object nativeAd, View adView, Object... parts) {
        hideAdView(adView);
    }

    /** Opens another app's store page, tagging the visit with a campaign. */
    public static void openStorePage(Context context, String packageName, String campaign) {
        // The campaign is URL-encoded and sent as utm_source inside the referrer parameter, with
        // the "=" written as %3D; a campaign "home banner" becomes "utm_source%3Dhome%20banner".
        String query = "?id=" + packageName + "&referrer=utm_source%3D" + Uri.encode(campaign);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
        // NEW_TASK is needed because ctx may be the application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The market scheme is tried first; any failure, such as no store app, switches the same
        // intent to the web address with the same query, and a second failure is ignored.
        try {
            ctx(context).startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details" + query));
            try {
                ctx(context).startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- OpenCV

    public static boolean isOpenCvLoaded() {
        // Each call asks OpenCVLoader to load the bundled native libraries; true means they are
        // available for the Imgproc calls below.
        return OpenCVLoader.initDebug();
    }

    public static void bindOpenCvEngine(String version, Context context, BaseLoaderCallback callback) {
        // initAsync reports through the callback rather than returning a result, so the caller
        // must wait for it before using OpenCV.
        OpenCVLoader.initAsync(version, context, callback);
    }

    /**
     * The largest four-cornered outline in the image, corners ordered top-left, top-right,
     * bottom-right, bottom-left; null when none covers a tenth of the image.
     */
    public static DetectResult detectDocumentQuad(Mat rgba, Size size) {
        // gray and edges are temporary native buffers, released as soon as contours have been
        // found.
        Mat gray = new Mat();
        Mat edges = new Mat();
        // The conversion is chosen by channel count: four channels are read as RGBA and any other
        // count as RGB.
        Imgproc.cvtColor(rgba, gray, rgba.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_RGB2GRAY);
        // A 5x5 blur removes fine noise so Canny does not trace paper texture; the 75/200
        // thresholds then keep only strong edges and the edges connected to them.
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Imgproc.Canny(gray, edges, 75, 200);
        // An empty kernel means the default 3x3, which joins small gaps in the outline so the page
        // border forms one closed contour.
        Imgproc.dilate(edges, edges, new Mat());
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        // RETR_LIST returns every contour with no nesting, so a page inside a larger frame is
        // still considered; the hierarchy is not needed afterwards.
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();
        gray.release();
        edges.release();
        // The bar starts at a tenth of the area given by size, not of rgba's own size: for 1000 x
        // 800 that is 80,000 px². It then rises to each accepted area, so the result is always the
        // largest quad found.
        double best = size.width * size.height / 10;
        DetectResult result = null;
        for (MatOfPoint c : contours) {
            // Each contour is copied to float points and released at once, so only the accepted
            // quad stays alive.
            MatOfPoint2f c2f = new MatOfPoint2f(c.toArray());
            c.release();
            MatOfPoint2f approx = new MatOfPoint2f();
            // The simplification tolerance is 2% of the closed perimeter: a 2000 px outline may
            // lose bumps up to 40 px, enough for a slightly bent page to become four corners.
            Imgproc.approxPolyDP(c2f, approx, 0.02 * Imgproc.arcLength(c2f, true), true);
            Point[] pts = approx.toArray();
            c2f.release();
            approx.release();
            // Only outlines that simplify to exactly four points count; triangles and polygons are
            // dropped.
            if (pts.length == 4) {
                MatOfPoint quad = new MatOfPoint(pts);
                double area = Math.abs(Imgproc.contourArea(quad));
                if (area > best && Imgproc.isContourConvex(quad)) {
                    // The previous best quad is released before it is replaced; the contour in the
                    // returned result is the caller's to release.
                    if (result != null && result.contour != null) {
                        result.contour.release();
                    }
                    best = area;
                    result = new DetectResult();
                    result.contour = quad;
                    result.corners = orderCorners(pts);
                } else {
                    quad.release();
                }
            }
        }
        return result;
    }

    /**
     * Picks each role by a diagonal score over the points: top-left has the smallest x+y,
     * bottom-right the largest x+y, top-right the largest x-y and bottom-left the largest y-x. For
     * (10,10), (100,12), (98,90), (8,95) that gives tl (10,10), tr (100,12), br (98,90), bl
     * (8,95).
     */
    private static Point[] orderCorners(Point[] p) {
        Point tl = p[0], tr = p[0], br = p[0], bl = p[0];
        for (Point q : p) {
            if (q.x + q.y < tl.x + tl.y) tl = q;
            if (q.x + q.y > br.x + br.y) br = q;
            if (q.x - q.y > tr.x - tr.y) tr = q;
            if (q.y - q.x > bl.y - bl.x) bl = q;
        }
        return new Point[]{tl, tr, br, bl};
    }

    /** The bitmap's own corners: top-left, top-right, bottom-left, bottom-right. */
    public static ArrayList<PointF> defaultCornerPoints(Bitmap bitmap) {
        // The order here is top-left, top-right, bottom-left, bottom-right, unlike DetectResult's
        // corners, which put bottom-right before bottom-left; code that moves between the two must
        // reorder them.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        return new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(w, 0), new PointF(0, h), new PointF(w, h)));
    }

    public static boolean isValidQuad(List<Point> points) {
        // Delegates the four-point check to ImageUtils.
        return ImageUtils.isValidQuad(points);
    }

    // ---------------------------------------------------------------- bitmaps (ImageUtils)

    public static Bitmap loadBitmap(Context context, String path) {
        // The bitmap helpers here are pass-throughs to ImageUtils; saveJpg and savePng, for
        // example, both call the same saveBitmap, so the file format does not follow the method
        // name.
        return ImageUtils.loadBitmap(context, path);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return ImageUtils.loadBitmap(context, path);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, float width, float height, Bitmap.Config config) {
        return ImageUtils.decodeBitmap(context, uri, width, height, config);
    }

    public static Bitmap loadSignatureBitmap(Context context, String path) {
        return ImageUtils.loadBitmap(context, path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        return ImageUtils.rotateBitmap(bitmap, degrees);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        ImageUtils.recycleBitmap(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        ImageUtils.recycleBitmap(bitmap);
    }

    /**
     * Resizes to the aspect ratio width:height (e.g. 85.7 x 54 mm for a card), keeping the
     * bitmap's width; a zero ratio keeps the bitmap as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
        // The width stays and the height follows the ratio: a 1000 px bitmap at 85.7 x 54 becomes
        // round(1000 * 54 / 85.7) = 630 px high; Math.max keeps the height at least 1 px for
        // extreme ratios.
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return ImageUtils.resize(bitmap, bitmap.getWidth(), Math.max(1, Math.round(bitmap.getWidth() * height / width)));
    }

    /** The two sides of a card one above the other on white. */
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        // The output is as wide as the wider side and as tall as both together; the narrower side
        // is centred. For 1000 x 630 on top of 980 x 620 the result is 1000 x 1250, with the
        // bottom drawn at x 10, y 630. Neither source is recycled.
        int w = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap out = Bitmap.createBitmap(w, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, (w - top.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(bottom, (w - bottom.getWidth()) / 2f, top.getHeight(), null);
        return out;
    }

    public static File saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        return ImageUtils.saveBitmap(bitmap, dir, name);
    }

    public static File saveJpg(Bitmap bitmap, String dir, String name) throws IOException {
        return ImageUtils.saveBitmap(bitmap, dir, name);
    }

    public static File savePng(Bitmap bitmap, String dir, String name) throws IOException {
        return ImageUtils.saveBitmap(bitmap, dir, name);
    }

    /** Saves a JPEG copy to the gallery (Pictures) as saveBitmaps does; the saved file comes back. */
    public static File saveBitmap(Context context, String timestamp, Bitmap bitmap) {
        ContentResolver resolver = ctx(context).getContentResolver();
        ContentValues values = new ContentValues();
        // The display name comes from the caller's timestamp, so two saves with the same timestamp
        // give the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + timestamp + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert returns null when the gallery refuses the entry, and nothing is written then.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100; a failed compress returns null, but the inserted gallery entry
                // stays.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return null;
                }
            }
            // The file path is read back from the DATA column; when the provider reports none,
            // null comes back even though the image itself was written.
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c == null || !c.moveToFirst() || c.isNull(0)) {
                    return null;
                }
                return new File(c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves each bitmap to the gallery (Pictures). */
    public static void saveBitmaps(Context context, List<Bitmap> bitmaps) {
        ContentResolver resolver = ctx(context).getContentResolver();
        for (Bitmap bitmap : bitmaps) {
            // Null entries are skipped; every other bitmap gets its own gallery entry in list
            // order.
            if (bitmap == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            // Named from the millisecond timestamp, so bitmaps saved within the same millisecond
            // get the same display name.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + getTimestamp() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        // The compress result is not checked, and a failure on one bitmap is
                        // logged without stopping the loop.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void savePageList(Context context, List<Bitmap> bitmaps) {
        // Another name for saveBitmaps; the pages go to the gallery, not to a project folder.
        saveBitmaps(context, bitmaps);
    }

    // ---------------------------------------------------------------- paths and files

    private static File dir(Context context, String sub) {
        Context c = ctx(context);
        // getExternalFilesDir returns null when shared storage is not available; the internal
        // files folder is used then.
        File d = c.getExternalFilesDir(sub);
        if (d == null) {
            d = new File(c.getFilesDir(), sub);
        }
        // mkdirs on every call, so the folder exists whenever a path is handed out; its result is
        // not checked.
        d.mkdirs();
        return d;
    }

    public static String getSaveDir(Context context) {
        // All three folders sit under the app's own Projects folder, so no storage permission is
        // needed to write there.
        return dir(context, "Projects/LongImage").getPath();
    }

    public static String getImageDir(Context context) {
        return dir(context, "Projects/PdfImage").getPath();
    }

    public static String getMainFilePath() {
        // Always resolved through the application context.
        return dir(null, "Projects/Camera").getPath();
    }

    /** Name of a PDF the app writes itself: PdfCreator adds the folder and the "(quality).pdf" end. */
    public static String generateOutputPath() {
        // Returns only a name, not a path.
        return generateProjectName();
    }

    public static String getStorageRootPath() {
        // The shared storage root; unlike the folders above, writing here needs storage access.
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getStoragePath() {
        return getStorageRootPath();
    }

    /** A file path for a picked document: its own path when the provider tells it, else a copy. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = ctx(context).getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                String path = c.getString(0);
                // A reported path is used only if the app can read it; otherwise, or when the
                // query fails, the document is copied instead.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        return getPathFromScopedUri(context, uri);
    }

    /** Scoped storage: the document is copied into the app's cache and that path returned. */
    public static String getPathFromScopedUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Context c = ctx(context);
        String name = null;
        // The display name is cut to its last path segment, so a name holding "/" cannot place the
        // copy outside the import folder.
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
        }
        // Empty, "." or ".." names cannot be used as file names; the Uri's last segment, or
        // failing that a timestamp, is used instead.
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = uri.getLastPathSegment() == null ? getTimestamp() : new File(uri.getLastPathSegment()).getName();
        }
        // Copies go to cache/import under their own name, so a second document with the same name
        // overwrites the first copy.
        File out = new File(new File(c.getCacheDir(), "import"), name);
        out.getParentFile().mkdirs();
        // The output file is opened before the input is checked, so a null input leaves an empty
        // file behind when null is returned.
        try (InputStream in = c.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            copy(in, os);
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPathFromUriQ(Context context, Uri uri) {
        return getPathFromScopedUri(context, uri);
    }

    /**
     * Copies in 8 KB chunks until read returns -1; neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Missing parent folders are created and an existing target is overwritten; on an IOException
     * false comes back and a partly written copy may remain.
     */
    public static boolean copyFile(String src, String dst) {
        File to = new File(dst);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The whole stream as UTF-8 text ("" when it cannot be read); the stream is closed. */
    public static String readString(InputStream in) {
        // The caller's stream is closed too, because it is a resource of this try; a null stream
        // throws from copy instead of returning "".
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copy(is, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readStreamToString(InputStream in) {
        return readString(in);
    }

    /** Writes text to dir/name and returns the file's path (null on failure). */
    public static String writeStringToFile(String text, String dir, String name) {
        // Missing parent folders are created and the whole file is replaced; a failure part-way
        // may leave a short file.
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String writeJsonFile(String json, String dir, String name) {
        return writeStringToFile(json, dir, name);
    }

    public static String writeProjectJsonFile(String json, String dir, String name) {
        return writeStringToFile(json, dir, name);
    }

    /**
     * The same instance the store uses, so bitmap fields are skipped here as well.
     */
    public static Gson getGson() {
        return GSON;
    }

    // ---------------------------------------------------------------- sharing and opening

    private static Uri shareUri(Context context, File file) {
        Context c = ctx(context);
        try {
            return FileProvider.getUriForFile(c, c.getPackageName() + ".provider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    public static void shareFiles(Context context, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) {
            uris.add(shareUri(context, f));
        }
        // One file goes as ACTION_SEND with a single stream; any other count, an empty list
        // included, goes as ACTION_SEND_MULTIPLE.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        // Every file is announced as an image, whatever its real type.
        intent.setType("image/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The read grant lets the receiving app open the content Uris; NEW_TASK is set on the
        // chooser as well because ctx may not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx(context).startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareImageFiles(Context context, List<File> files) {
        shareFiles(context, files);
    }

    // ================================================================ the document store

    private static File treeFile(Context context) {
        // In the internal files folder, so other apps cannot read it and it is removed with the
        // app's data.
        return new File(ctx(context).getFilesDir(), TREE_FILE);
    }

    /** The root list, read from disk (empty when nothing is stored yet). */
    public static List<FileBean> getRootFiles(Context context) {
        File f = treeFile(context);
        List<FileBean> root = null;
        if (f.exists()) {
            try {
                // A file that cannot be read or parsed is logged and treated as an empty tree, so
                // the next save writes whatever the caller holds over it.
                root = GSON.fromJson(readString(new FileInputStream(f)), new TypeToken<List<FileBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always a new mutable list, which the store methods change in place before saving.
        return root == null ? new ArrayList<>() : root;
    }

    public static List<FileBean> loadRootFiles(Context context) {
        return getRootFiles(context);
    }

    public static List<FileBean> loadFileBeans(Context context) {
        return getRootFiles(context);
    }

    public static List<FileBean> loadFileList(Context context) {
        return getRootFiles(context);
    }

    /** Renumbers the tree and writes it as the root list. */
    public static void saveFileBeans(Context context, List<FileBean> root) {
        // Renumbering comes first, so the beans in root, including any the caller passed in, carry
        // their final index paths when written.
        reindex(root, new ArrayList<>());
        File f = treeFile(context);
        String path = writeStringToFile(GSON.toJson(root), f.getParent(), f.getName());
        if (path == null) {
            // Unlike the other writers here, a failed save throws instead of returning null, so
            // callers cannot mistake it for success.
            throw new IllegalStateException("cannot write " + f);
        }
    }

    /**
     * Depth-first: each bean gets its parent's path plus its own position. For a root of [folder
     * A, project B] with C inside A, A is [0], B is [1] and C is [0,0] with parent [0]. Each bean
     * gets its own copies of the lists.
     */
    private static void reindex(List<FileBean> list, List<Integer> parent) {
        for (int i = 0; i < list.size(); i++) {
            FileBean bean = list.get(i);
            List<Integer> index = new ArrayList<>(parent);
            index.add(i);
            bean.setParentIndexArray(new ArrayList<>(parent));
            bean.setIndexArray(index);
            // Only folders are walked; a folder without a list gets an empty one, and its
            // fileCount is set to the number of direct children.
            if (bean.getViewType() == 1) {
                if (bean.getFileList() == null) {
                    bean.setFileList(new ArrayList<>());
                }
                bean.setFileCount(bean.getFileList().size());
                reindex(bean.getFileList(), index);
            }
        }
    }

    /**
     * Walks one position per level: [1,0] means the first child of the second root bean. An empty
     * or null path means the root and gives null, as does any step out of range, a null position
     * or a path longer than the tree is deep.
     */
    private static FileBean nodeAt(List<FileBean> root, List<Integer> index) {
        if (index == null || index.isEmpty()) {
            return null;
        }
        List<FileBean> list = root;
        FileBean node = null;
        for (Integer i : index) {
            if (list == null || i == null || i < 0 || i >= list.size()) {
                return null;
            }
            node = list.get(i);
            list = node.getFileList();
        }
        return node;
    }

    /**
     * Compares type, create time and file path but not the name; search adds the name check.
     */
    private static boolean same(FileBean a, FileBean b) {
        return a.getViewType() == b.getViewType() && eq(a.getCreateTime(), b.getCreateTime())
                && eq(a.getFilePath(), b.getFilePath());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The stored node of a bean: by its index path, else by a search of the tree. */
    private static FileBean locate(List<FileBean> root, FileBean bean) {
        if (bean == null) {
            return null;
        }
        // The index path is tried first because it is the cheap lookup and is correct while no
        // save has happened since the bean was read.
        FileBean node = nodeAt(root, bean.getIndexArray());
        // At its own index path a bean is known by type and creation time: callers set a new
        // page-list path on the bean just before saving it.
        if (node != null && node.getViewType() == bean.getViewType() && eq(node.getCreateTime(), bean.getCreateTime())) {
            return node;
        }
        // Otherwise the tree is searched, and the first depth-first match wins.
        return search(root, bean);
    }

    private static FileBean search(List<FileBean> list, FileBean bean) {
        if (list == null) {
            return null;
        }
        // Each node is checked before its children, so a parent that matches shadows any matching
        // descendant.
        for (FileBean node : list) {
            if (same(node, bean) && eq(node.getName(), bean.getName())) {
                return node;
            }
            FileBean found = search(node.getFileList(), bean);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<FileBean> childrenOf(List<FileBean> root, FileBean folder) {
        if (folder == null) {
            // Null means the root list itself; an unknown folder gives null, so callers can tell
            // the two apart.
            return root;
        }
        FileBean node = locate(root, folder);
        if (node == null) {
            return null;
        }
        // A folder without a list gets one here so that added beans have somewhere to go; it only
        // reaches disk if the caller saves.
        if (node.getFileList() == null) {
            node.setFileList(new ArrayList<>());
        }
        return node.getFileList();
    }

    private static List<FileBean> parentListOf(List<FileBean> root, FileBean node) {
        // Uses the stored node's own parent path, which matches the tree just loaded because every
        // save renumbers it.
        List<Integer> parent = node.getParentIndexArray();
        if (parent == null || parent.isEmpty()) {
            return root;
        }
        FileBean p = nodeAt(root, parent);
        return p == null ? null : p.getFileList();
    }

    /** The stored bean at an index path; null for the root (null or empty path) or a bad path. */
    public static FileBean findFileByIndex(Context context, List<Integer> index) {
        // Each call reads the file anew, so the bean returned is not shared with any other result.
        return nodeAt(getRootFiles(context), index);
    }

    public static FileBean findFolder(Context context, List<Integer> index) {
        return findFileByIndex(context, index);
    }

    public static FileBean findFolderByIndexes(Context context, List<Integer> index) {
        return findFileByIndex(context, index);
    }

    public static FileBean getParentFolders(Context context, List<Integer> parentIndex) {
        return findFileByIndex(context, parentIndex);
    }

    /** The folder as stored now (null for the root). */
    public static FileBean reloadFolder(Context context, FileBean folder) {
        // The result is a node of a freshly loaded tree, with current children and index paths.
        return folder == null ? null : locate(getRootFiles(context), folder);
    }

    public static FileBean refreshFolder(Context context, FileBean folder) {
        return reloadFolder(context, folder);
    }

    /** The stored children of a folder (the root list for null); never null. */
    public static List<FileBean> getFolderFiles(Context context, FileBean folder) {
        // The list belongs to a tree loaded for this call only; changing it changes nothing on
        // disk.
        List<FileBean> list = childrenOf(getRootFiles(context), folder);
        return list == null ? new ArrayList<>() : list;
    }

    public static List<FileBean> loadFolderFiles(Context context, FileBean folder) {
        return getFolderFiles(context, folder);
    }

    public static List<FileBean> getFileBeansInFolder(Context context, FileBean folder) {
        return getFolderFiles(context, folder);
    }

    /**
     * Moves the beans into the target folder (null = root) and returns the target as stored now.
     * A bean not yet stored is added; a folder is never moved into itself or its own subfolder.
     */
    public static FileBean moveFiles(Context context, List<FileBean> beans, FileBean target) {
        List<FileBean> root = getRootFiles(context);
        // A target that cannot be found gives null here, and the method returns before anything is
        // saved.
        List<FileBean> into = childrenOf(root, target);
        if (into == null) {
            return null;
        }
        // The target node is looked up once so every bean below is compared with the same object.
        FileBean targetNode = target == null ? null : locate(root, target);
        for (FileBean bean : beans) {
            FileBean node = locate(root, bean);
            if (node == null) {
                // A bean not in the tree is added as given; the save at the end gives it its index
                // path.
                into.add(bean);
                continue;
            }
            // Skips moving the target into itself and a folder into any of its own descendants:
            // moving A into C, where C lies inside A, would cut both out of the tree.
            if (node == targetNode || (node.getViewType() == 1 && contains(node.getFileList(), targetNode))) {
                continue;
            }
            List<FileBean> from = parentListOf(root, node);
            // A bean already in the target keeps its place; otherwise it is moved only once it has
            // really been removed from its old list.
            if (from != into && from != null && removeSame(from, node)) {
                into.add(node);
            }
        }
        saveFileBeans(context, root);
        // The target as stored now, with new index paths, or null when the target is the root.
        return targetNode;
    }

    private static boolean removeSame(List<FileBean> list, FileBean node) {
        for (int i = 0; i < list.size(); i++) {
            // Compares by identity, so only the very node from this tree is removed, never an
            // equal-looking sibling.
            if (list.get(i) == node) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean contains(List<FileBean> list, FileBean node) {
        if (list == null || node == null) {
            return false;
        }
        for (FileBean b : list) {
            // Recurses through every level, so a node anywhere below the list counts.
            if (b == node || contains(b.getFileList(), node)) {
                return true;
            }
        }
        return false;
    }

    public static FileBean buildMoveResult(Context context, List<FileBean> beans, FileBean target) {
        return moveFiles(context, beans, target);
    }

    /** Adds a new bean to a folder (null = root); the bean gets its index path. */
    public static void addFile(Context context, FileBean bean, FileBean folder) {
        // Goes through moveFiles, so a bean that is already stored is moved there rather than
        // added twice.
        moveFiles(context, Collections.singletonList(bean), folder);
    }

    public static void saveFolder(Context context, FileBean bean, FileBean folder) {
        addFile(context, bean, folder);
    }

    public static void moveFileBean(Context context, FileBean bean, FileBean folder) {
        addFile(context, bean, folder);
    }

    /**
     * Removes the beans from the tree. The page-list file of a removed project is deleted when it
     * is one of the app's own files; a picked outside document stays where it is.
     */
    public static void deleteFiles(Context context, List<FileBean> beans, FileBean folder) {
        List<FileBean> root = getRootFiles(context);
        List<FileBean> removed = new ArrayList<>();
        for (FileBean bean : beans) {
            FileBean node = locate(root, bean);
            // Beans that cannot be found, or whose parent path no longer leads anywhere, are
            // passed over.
            List<FileBean> from = node == null ? null : parentListOf(root, node);
            if (from != null && removeSame(from, node)) {
                removed.add(node);
            }
        }
        // The tree is saved before any file is deleted, so when the write throws, no page files
        // have been removed.
        saveFileBeans(context, root);
        for (FileBean node : removed) {
            deleteOwnFiles(context, node);
        }
    }

    private static void deleteOwnFiles(Context context, FileBean node) {
        // Children first, so removing a folder also removes its projects' own files at every
        // level.
        if (node.getFileList() != null) {
            for (FileBean child : node.getFileList()) {
                deleteOwnFiles(context, child);
            }
        }
        String path = node.getFilePath();
        File own = ctx(context).getExternalFilesDir(null);
        // Only paths under the app's external Projects/Data folder are deleted; the check joins
        // the parts with "/", and the result of delete is not checked.
        if (path != null && own != null && path.startsWith(own.getPath() + "/Projects/Data/")) {
            new File(path).delete();
        }
    }

    public static void updateParentFiles(Context context, List<FileBean> beans, FileBean parent) {
        deleteFiles(context, beans, parent);
    }

    /**
     * Renames a bean; returns -1 (and changes nothing) when another bean in the same folder
     * already has that name, else 0.
     */
    public static int renameFile(Context context, FileBean bean, String newName) {
        // Returns -1 when the bean is not in the tree or the name is null, as well as for a clash.
        List<FileBean> root = getRootFiles(context);
        FileBean node = locate(root, bean);
        if (node == null || newName == null) {
            return -1;
        }
        List<FileBean> siblings = parentListOf(root, node);
        if (siblings != null) {
            for (FileBean other : siblings) {
                // The check is exact and case-sensitive and leaves out the node itself, so keeping
                // the current name is allowed while "Scan" next to an existing "scan" is also
                // allowed.
                if (other != node && newName.equals(other.getName())) {
                    return -1;
                }
            }
        }
        node.setName(newName);
        // The caller's bean is renamed too, so a list showing it needs no reload.
        bean.setName(newName);
        saveFileBeans(context, root);
        return 0;
    }

    public static int renameFileBean(Context context, FileBean bean, String newName) {
        return renameFile(context, bean, newName);
    }

    /** Stores a bean's own fields over its stored node (a folder keeps its stored children). */
    public static void saveFileBean(Context context, FileBean bean) {
        List<FileBean> root = getRootFiles(context);
        FileBean node = locate(root, bean);
        // A bean that cannot be found is ignored without saving.
        if (node == null) {
            return;
        }
        List<FileBean> siblings = parentListOf(root, node);
        // A JSON round trip gives a deep copy, so the stored tree shares no objects with the
        // caller's bean; bitmap fields are dropped on the way.
        FileBean copy = GSON.fromJson(GSON.toJson(bean), FileBean.class);
        // The stored children are kept because the caller's copy of a folder may be out of date;
        // projects keep their stored list the same way.
        copy.setFileList(node.getFileList());
        for (int i = 0; i < siblings.size(); i++) {
            if (siblings.get(i) == node) {
                siblings.set(i, copy);
            }
        }
        saveFileBeans(context, root);
    }

    public static void saveProject(Context context, FileBean bean) {
        saveFileBean(context, bean);
    }

    private static String uniqueName(String name, List<FileBean> siblings) {
        String base = name == null ? "" : name;
        String candidate = base;
        // Counts up from 1 until the name is free: with "Scan" and "Scan(1)" taken, "Scan" becomes
        // "Scan(2)". The base is used as given, so "Scan(1)" when taken becomes "Scan(1)(1)"; a
        // null name starts from "".
        for (int n = 1; hasName(siblings, candidate); n++) {
            candidate = base + "(" + n + ")";
        }
        return candidate;
    }

    private static boolean hasName(List<FileBean> list, String name) {
        if (list != null) {
            for (FileBean b : list) {
                // name is never null here, because uniqueName always passes a string.
                if (name.equals(b.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Gives the new bean a name no sibling has: "name", else "name(1)", "name(2)", ... */
    public static void insertFileBean(List<FileBean> siblings, FileBean bean) {
        // Only the name is set; the caller still has to add the bean to the list.
        bean.setName(uniqueName(bean.getName(), siblings));
    }

    /** Same for a folder about to be created. */
    public static void ensureUniqueFolderName(List<FileBean> siblings, FolderBean folder) {
        // The folder's name is checked against the beans' names, since the folder will be stored
        // as one of them.
        folder.setFolderName(uniqueName(folder.getFolderName(), siblings));
    }

    public static void addFolderToList(List<FileBean> siblings, FolderBean folder) {
        ensureUniqueFolderName(siblings, folder);
    }

    /** Sorts in place by a SortWayBean code: 0 date asc, 1 date desc, 2 name asc, 3 name desc. */
    @SuppressWarnings("unchecked")
    public static void sortFiles(List<FileBean> list, int sortType) {
        if (list == null) {
            return;
        }
        for (FileBean b : list) {
            // Null create times and names are replaced with "" in the beans themselves, so the
            // comparators never see null.
            if (b.getCreateTime() == null) b.setCreateTime("");
            if (b.getName() == null) b.setName("");
        }
        // Any code other than 1, 2 or 3 sorts by date ascending; Collections.sort is stable, so
        // beans that compare equal keep their order.
        switch (sortType) {
            case 1:
                Collections.sort(list, new CreateTimeDescComparator());
                break;
            case 2:
                Collections.sort(list, new FileNameAscComparator());
                break;
            case 3:
                Collections.sort(list, new FileNameDescComparator());
                break;
            default:
                Collections.sort(list, new CreateTimeAscComparator());
                break;
        }
    }

    /**
     * Another name for sortFiles.
     */
    public static void sortFileList(List<FileBean> list, int sortType) {
        sortFiles(list, sortType);
    }

    public static void sortByViewType(List<FileBean> list, int sortType) {
        sortFiles(list, sortType);
    }

    // ---------------------------------------------------------------- saved signatures

    public static List<SignatureBean> loadSignatureBeans(Context context) {
        // Read like the document tree: an unreadable or unparsable file gives an empty list.
        File f = new File(ctx(context).getFilesDir(), SIGNATURE_FILE);
        List<SignatureBean> list = null;
        if (f.exists()) {
            try {
                list = GSON.fromJson(readString(new FileInputStream(f)), new TypeToken<List<SignatureBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static List<SignatureBean> getSignatureList(Context context) {
        return loadSignatureBeans(context);
    }

    public static void saveSignatureBeans(Context context, List<SignatureBean> list) {
        // Written as given, with no renumbering; a failed write returns null from
        // writeStringToFile and is not reported.
        writeStringToFile(GSON.toJson(list), ctx(context).getFilesDir().getPath(), SIGNATURE_FILE);
    }

    public static void saveSignatureList(Context context, List<SignatureBean> list) {
        saveSignatureBeans(context, list);
    }
}
