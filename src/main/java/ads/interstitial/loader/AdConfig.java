/*
 * Holds the shared ad-loading state in one static instance and decides which tier and zone to use.
 * getTier picks the tier only once: under AB_TEST it goes through loadTier, and in every other
 * mode through assignTier. The result is cached in the tier field and in preferences, and
 * InitRunnable branches on it. Before loaded is set, updateZone reads the zone from preferences;
 * afterwards it reads the zone from m_2, then pushes it to both of AdManager's interstitials. Tier
 * and zone updates run under lock.
 */
package ads.interstitial.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;
import app.image.filter.AppUtils;
import b.h.d.y.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Ad loading configuration:
 * <ul>
 *   <li>Tier "lt" loads through AdUnitRegistry.</li>
 *   <li>Tier "at" loads through AdManager.</li>
 * </ul>
 */
public class AdConfig {

    public static final AdConfig config = new AdConfig();

    public final String tag = AdConfig.class.getSimpleName();
    /**
     * These are preference keys: tierKey holds the chosen tier, zoneKey the last usable zone, and
     * loadedKey a flag that ReadyCallback and ConfigSuccessListener check before loading the tier.
     */
    public String tierKey = "T_K", zoneKey = "PZ_K", loadedKey = "HAS_K";
    public int timeoutMillis = 3000;

    public List<Class> adClasses = new ArrayList<>();
    public ArrayList<AdInfo> infos = new ArrayList<>();
    public ThresholdSet strategy = null;               // priority strategy
    /**
     * tier stays empty until getTier resolves it. lastZone is the zone last applied to the
     * interstitials, which lets updateZone skip repeats.
     */
    public String tier = "", zone = "", lastZone = "";

    // tier "lt" (AdUnitRegistry)
    public AdUnit primaryUnit = null;
    /**
     * RegistryLoadTask reports ready only when both primaryUnit and secondaryUnit are loaded in
     * AdUnitRegistry.
     */
    public AdUnit secondaryUnit = null;
    public List<LoadRule> rules = new ArrayList<>();

    // percentage split used by assignTier
    public int percentA = 100, percentB = 0;
    /**
     * Any mode other than AB_TEST, including this default, makes getTier use assignTier.
     */
    public LoadMode mode = LoadMode.ONLY_3LAYERS;
    /**
     * ConfigCallback sets this flag, which switches updateZone from the stored zone to the fetched
     * one.
     */
    public boolean loaded = false;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards tier and zone updates here, and also the loaded-flag check in ReadyCallback.
     */
    public final Object lock = new Object();


    public AdConfig() {}

    public static synchronized AdConfig getInstance() {
        return config;
    }

    public final void loadTier(final Context context) {
        if (context != null) {
            synchronized (lock) {
                final Context appCtx = context.getApplicationContext();
                // An empty stored tier means none has been chosen yet; a stored one is reused as
                // is.
                String temp = AppUtils.getAdPrefString(appCtx, tierKey, "");

                if (temp.isEmpty()) {
                    temp = m_2.b().c("it_3");
                    // Only "lt" or "at" is accepted; any other fetched value, e.g. "xyz", falls
                    // back to "lt".
                    tier = temp.equals("lt") || temp.equals("at")
                            ? temp
                            : "lt";

                    // mark the tier as stored
                    SharedPreferences.Editor editor = appCtx.getSharedPreferences(AppUtils.getAdPrefName(appCtx), 0).edit();
                    // commit writes synchronously, so the loaded flag is in place before the tier
                    // is stored. Once the flag is set, ReadyCallback no longer registers a
                    // ConfigSuccessListener.
                    editor.putBoolean(loadedKey, true);
                    editor.commit();
                    AppUtils.putAdLibString(appCtx, tierKey, tier);
                } else {
                    tier = temp;
                }
            }
        }
    }

    public final String getTier(final Context context) {
        // The tier is resolved only once per instance. If loadTier gets a null context, the tier
        // stays empty and "" is returned, which InitRunnable treats as nothing to load.
        if (tier.isEmpty()) {
            switch (mode) {
                case AB_TEST:
                    loadTier(context);
                    break;
                case ONLY_3LAYERS:
                case BY_PERCENT:
                case ONLY_AUTO:
                default:
                    assignTier(context);
            }
        }

        return tier;
    }

    // Picks the tier by percentage unless one is already stored.
    public final void assignTier(Context context) {
        synchronized (lock) {
            // Reads the stored tier straight into the field, so an earlier choice wins and the
            // percentages are not checked.
            if ((tier = AppUtils.getAdPrefString(context, tierKey, "")).isEmpty()) {

                if ((percentA + percentB) != 100) {
                    // Rejects splits that do not total 100, e.g. 70 and 20.
                    throw new IllegalArgumentException();
                }

                // n ranges from 0 to 99; with percentA 70 and percentB 30, n = 45 gives "lt" and n
                // = 85 gives "at".
                int n = new Random().nextInt(100);

                /*
                 * "lt" with percentA percent chance, or always when percentB is 0;
                 * "at" otherwise.
                 */
                tier = percentA != 0 && n < percentA || percentB == 0 || percentA > n
                        ? "lt"
                        : "at";

                // persist tier into sharedPrefs
                AppUtils.putAdLibString(context, tierKey, tier);
            }
        }
    }

    /**
     * Reads the zone (from remote config once loaded, else from prefs)
     * and applies it to both interstitial managers.
     *
     * @param ownerCtx context used for the prefs access.
     */
    public final void updateZone(Context ownerCtx) {
        synchronized (lock) {
            AdManager mg;
            if (loaded) {
                String remoteZone = m_2.b().c("pz");
                // An unchanged fetched value returns before any normalizing or storing.
                if (remoteZone.equals(zone)) {
                    return;
                }
                zone = remoteZone;
                // A value containing "default" or "null" in any case, e.g. "Default_A", counts as
                // no zone.
                zone = zone.isEmpty() || zone.toLowerCase(Locale.ROOT).contains("default") || zone.toLowerCase(Locale.ROOT).contains("null")
                        ? ""
                        : zone;

                if (!zone.isEmpty() && !lastZone.equals(zone)) {
                    // Only a non-empty zone that differs from lastZone is stored, so a blank
                    // fetched value leaves the stored zone as it was.
                    AppUtils.putAdLibString(ownerCtx.getApplicationContext(), zoneKey, zone);
                }

                if (lastZone.equals(zone)) {
                    return;
                }

                lastZone = zone;
                AdManager.ensureInstance();
                mg = AdManager.instance;
            } else {
                // Before loading, a non-empty zone that is already applied makes the call return
                // at once.
                if (!TextUtils.isEmpty(lastZone) && lastZone.equals(zone)) {
                    return;
                }

                // lastZone serves as the fallback, so a missing stored key keeps the current
                // value.
                lastZone = zone = AppUtils.getAdPrefString(ownerCtx.getApplicationContext(), zoneKey, lastZone);

                AdManager.ensureInstance();
                mg = AdManager.instance;
            }

            // Either manager may be absent, e.g. before InitRunnable has built them under tier
            // "at".
            if (mg.interstitial != null) {
                mg.interstitial.setCustomOrder(zone);
            }

            if (mg.interstitialBackup != null) {
                mg.interstitialBackup.setCustomOrder(zone);
            }
        }
    }
}
