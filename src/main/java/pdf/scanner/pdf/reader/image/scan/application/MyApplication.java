/*
 * Sets up ads, analytics and billing when the process starts, before any activity is created.
 * onCreate fills the shared AdConfig singleton step by step: ad units, per-activity LoadRule
 * entries, a timeout, a ConfigCallback, version-suffixed key strings and a load mode, then assigns
 * a tier according to that mode. Work that has to wait is handed to the AdCall base class through
 * hasPendingTask and pendingTask before super.onCreate() runs. Static fields expose the instance,
 * the main thread id and a main-thread Handler, and PurchaseManager.instance is built last from a
 * Builder that lists the product ids.
 */
package pdf.scanner.pdf.reader.image.scan.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import lib.billing.core.PurchaseManager;
import lib.billing.core.BillingKey;
import app.image.filter.AppUtils;
import app.config.Config;
import lib.kit.android.core.ads.AdUnit;
import lib.kit.android.core.ads.AdUnitRegistry;
import ads.interstitial.loader.AdConfig;
import ads.interstitial.loader.ConfigCallback;
import ads.interstitial.loader.LoadMode;
import ads.interstitial.loader.LoadRule;
import ads.interstitial.loader.SingletonHolder;
import ads.interstitial.loader.ThresholdSet;
import ads.interstitial.loader.ReadyCallback;

import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import ads.interstitial.AdCall;
import ads.interstitial.AdManager;

import app.ads.AdSchedule;
import app.ads2.AdUnitIds;
import app.abtest.AbTestInitializer;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfShareActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;

public class MyApplication extends AdCall {

    /**
     * Thread id of the main thread, recorded in onCreate with Process.myTid(); it stays 0 until
     * then.
     */
    public static long mainThreadId;

    /**
     * Created in onCreate on the main thread, so the no-argument Handler posts to the main looper.
     */
    public static Handler mainHandler;

    /**
     * Assigned in onCreate just before super.onCreate(), and null before that point.
     */
    public static MyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that classes in secondary dex files can be
        // loaded once onCreate starts.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        Config.timeoutMillis = 10000L;
        AdUnit adUnit = AdUnitIds.primaryAdUnit;
        // The primary unit is stored in AdConfig first, because AdUnitRegistry.loadUnit reads it
        // back from there below.
        AdConfig.getInstance().primaryUnit = adUnit;
        MobileAds.initialize(getApplicationContext(), null);
        AdConfig adConfig = AdConfig.getInstance();
        Objects.requireNonNull(adConfig);
        AdUnitRegistry.getInstance().loadUnit(getApplicationContext(), adConfig.primaryUnit);
        AdSchedule adSchedule;
        // AdSchedule.INSTANCE is read under the class lock, and the value is used only for the
        // null check that follows.
        synchronized (AdSchedule.class) {
            adSchedule = AdSchedule.INSTANCE;
        }
        Objects.requireNonNull(adSchedule);
        LoadMode loadMode = LoadMode.ONLY_3LAYERS;
        // Each LoadRule pairs an activity class with two arrays read from static fields of that
        // same class, and five activities get a rule.
        ArrayList<LoadRule> rules = new ArrayList<>();
        rules.add(new LoadRule(MainActivity.class,
                MainActivity.activityClasses,
                MainActivity.jumpTargets));
        rules.add(new LoadRule(PdfProjectActivity.class,
                PdfProjectActivity.shareAndPreviewActivities,
                PdfProjectActivity.adPlacements));
        rules.add(new LoadRule(PdfShareActivity.class,
                PdfShareActivity.activityClasses,
                PdfShareActivity.interceptors));
        rules.add(new LoadRule(PhotoFilterActivity.class,
                PhotoFilterActivity.skipActivities,
                PhotoFilterActivity.adPlacements));
        rules.add(new LoadRule(PdfPreviewActivity.class,
                PdfPreviewActivity.skipClasses,
                PdfPreviewActivity.adPlacements));
        SingletonHolder.getInstance();
        Objects.requireNonNull(AdConfig.getInstance());
        // Config.enabled and AdManager.settings.enabled are both switched off here.
        Config.enabled = false;
        AdManager.getInstance();
        AdManager.settings.enabled = false;

        AdConfig intervalConfig = AdConfig.getInstance();
        // A negative timeout already present in AdConfig stops startup with
        // IllegalArgumentException, and otherwise the timeout is replaced by 5000.
        if (intervalConfig.timeoutMillis < 0) {
            throw new IllegalArgumentException();
        }
        intervalConfig.timeoutMillis = 5000;
        AdUnit defaultUnit = AdUnitIds.defaultAdUnit;
        AdConfig abTestConfig = AdConfig.getInstance();
        // primaryUnit is written again with the same adUnit, now paired with defaultAdUnit as the
        // secondary unit and with the five rules.
        abTestConfig.primaryUnit = adUnit;
        abTestConfig.secondaryUnit = defaultUnit;
        abTestConfig.rules = rules;
        AdConfig.getInstance().strategy = ThresholdSet.DEFAULT;
        AdConfig strategyConfig = AdConfig.getInstance();
        Objects.requireNonNull(strategyConfig);
        // The callback goes into the callbacks collection inherited from AdCall and holds both the
        // config and this application.
        callbacks.add(new ConfigCallback(strategyConfig, this));
        strategyConfig.mode = loadMode;
        String versionName;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // The keys carry the app's versionName, so each installed version uses its own key
        // strings. For example, version 2.1 gives T_K_2.1, PZ_K_2.1 and HAS_K_2.1.
        strategyConfig.tierKey = "T_K_" + versionName;
        strategyConfig.zoneKey = "PZ_K_" + versionName;
        strategyConfig.loadedKey = "HAS_K_" + versionName;
        if (strategyConfig.mode != loadMode) {
            strategyConfig.updateZone(this.getApplicationContext());
        }
        // ONLY_AUTO forces percentA 0 and percentB 100 before assignTier, BY_PERCENT keeps the
        // existing percentages, and AB_TEST defers the work to a ReadyCallback. Any other mode,
        // such as ONLY_3LAYERS, forces 100 and 0.
        switch (strategyConfig.mode) {
            case ONLY_AUTO:
                strategyConfig.percentA = 0;
                strategyConfig.percentB = 100;
                strategyConfig.assignTier(this);
                break;
            case AB_TEST:
                // 启动任务交给基类在合适时机执行
                ReadyCallback zoneCallback = new ReadyCallback(strategyConfig, this);
                hasPendingTask = true;
                pendingTask = zoneCallback;
                break;
            case BY_PERCENT:
                strategyConfig.assignTier(this);
                break;
            default:
                strategyConfig.percentA = 100;
                strategyConfig.percentB = 0;
                strategyConfig.assignTier(this);
                break;
        }
        // An empty save_ab_test preference makes an AbTestInitializer the pending task. Because
        // there is only one slot, it replaces a ReadyCallback stored by the AB_TEST branch.
        String adForShowStr = AppUtils.getPrefString(this, "save_ab_test", "");
        if (TextUtils.isEmpty(adForShowStr)) {
            AbTestInitializer abTestInitializer = new AbTestInitializer(this);
            hasPendingTask = true;
            pendingTask = abTestInitializer;
        }

        instance = this;
        mainThreadId = Process.myTid();
        mainHandler = new Handler();
        // The base class startup runs only after the pending task fields and the static fields
        // have been filled.
        super.onCreate();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "PDF Scanner", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Product ids go into the Builder, then any null list becomes empty and a null
        // validProcessor throws, all before the PurchaseManager singleton is created.
        PurchaseManager.Builder builder = new PurchaseManager.Builder();
        builder.subscriptions = new ArrayList<>(Arrays.asList("yearly_vip", "monthly_vip"));//订阅商品id
        builder.consumables = new ArrayList<>(Arrays.asList(new String[0]));//消耗型商品id
        builder.nonConsumables = new ArrayList<>(Arrays.asList("lifetime_vip"));//终身商品id
        builder.validProcessor = new BillingKey("YOUR_GOOGLE_PLAY_PUBLIC_KEY");//校验公钥
        if (builder.consumables == null) {
            builder.consumables = new ArrayList<>();
        }
        if (builder.subscriptions == null) {
            builder.subscriptions = new ArrayList<>();
        }
        if (builder.nonConsumables == null) {
            builder.nonConsumables = new ArrayList<>();
        }
        if (builder.validProcessor == null) {
            throw new IllegalArgumentException("validProcessor cannot be null, please call primaryKey() or validProcessor()");
        }
        PurchaseManager.instance = new PurchaseManager(builder, this);
    }

}
