/*
 * Runs an interstitial waterfall over a fixed list of exactly 125 ad configs. activeConfigs is a
 * short ordered subset, built from threshold index arrays by applyOrder or rebuilt by
 * FullScreenListener, and a cursor counted from its end picks the config to load next.
 * startLoading and prepareAd take the config at the cursor and call load; its LoadCallback stores
 * the ad in a cache keyed by weight and id, and show() displays the highest-weight loaded entry.
 * Failed loads move the cursor and retry, while advanceOrder and the two rewind methods move the
 * cursor or reapply the order based on the cache status of the current config.
 */
package ads.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import ads.listener.ManagerListener;
import ads.interstitial.AdCallbackBase;
import ads.interstitial.loader.AdInfo;
import ads.interstitial.loader.ThresholdSet;

public class InterstitialManager
{
    /**
     * Static, so every manager instance shares it; it guards the cache and customOrder.
     */
    public static final Object LOCK = new Object();
    public boolean testMode = false;

    public final String logTag = InterstitialManager.class.getSimpleName();
    public String placement = "inters";
    /**
     * Set when an ad closes or fails to show; LoadCallback.onAdLoaded subtracts it from the load
     * time.
     */
    public long lastDismissTime = 0L;
    /**
     * Keys sort by descending numeric weight, so "10.0_x" comes before "9.0_x". Equal weights fall
     * back to descending string order. getLoadedEntry() returns the first loaded entry in this order.
     */
    public Map<String, AdEntry> cache = new TreeMap<>(new ReverseKeyComparator());
    public boolean isShowing;
    /**
     * Entry handed to the SDK by show(); the full-screen callbacks remove it from the cache by its
     * config key.
     */
    public AdEntry shownEntry = null;
    public long loadDuration;
    public AdCallbackBase listener = null;
    public String adTag = "AD0";
    /**
     * Count of failed loads in the current pass; LoadCallback stops stepping once it reaches
     * activeConfigs.size().
     */
    public int retryCount = 0;
    /**
     * Cursor counted from the end: getCurrentPosition() is size - 1 - currentIndex, so 0 selects
     * the last active entry.
     */
    public int currentIndex = 0;
    /**
     * Cursor value at the previous prepareAd; if it differs, prepareAd queues a new config.
     */
    public int lastIndex = -1;

    public WeakReference<Context> contextRef = null;
    public long firstLoadTime = 0L;
    public boolean showOnLoad = false;

    /**
     * Threshold values and rebuild indices all index into this list, so they must stay within 0 to
     * 124.
     */
    public final ArrayList<AdInfo> allConfigs = new ArrayList<>();
    /**
     * While true, advanceOrder leaves a non-empty list alone; getOrderIndices sets it true
     * whenever a custom order exists and false for the default order.
     */
    public boolean needsRefresh = false;
    public ArrayList<AdInfo> activeConfigs = new ArrayList<>();
    public int[] defaultOrder = ThresholdSet.DEFAULT.thresholds;

    /**
     * Parsed by setCustomOrder and preferred by getOrderIndices; advanceOrder uses its first and
     * last values as lower and upper index bounds.
     */
    public int[] customOrder = null;
    
    public AdListener adListener = null;
    public ManagerListener managerListener = null;

    public void show(Activity activity, boolean showOnLoad, String adTag, boolean isImmersiveModeEnabled, AdCallbackBase listener)
    {
        this.showOnLoad = showOnLoad;
        this.adTag = adTag;
        this.listener = listener;
        // Takes the highest-weight loaded entry from the cache, which need not be the config at
        // the cursor.
        shownEntry = getLoadedEntry();
        boolean showedAd = false;
        if(shownEntry != null && shownEntry.ad != null)
        {
            showedAd = true;
            shownEntry.ad.setImmersiveMode(isImmersiveModeEnabled);
            shownEntry.ad.show(activity);
        }
        else if (hasNoReadyAd())
        {
            // Nothing is loaded and no request is in flight, so the caller hears not-ready and the
            // waterfall restarts with a forced load on the application context.
            if (this.listener != null)
            {
                this.listener.onNotReady();
                this.listener.onFinished();
            }

            retryCount = 0;
            prepareAd(activity.getApplicationContext(), true);
        }
        else
        {
            // A request is still in flight, so only not-ready is reported and no new load starts.
            if (this.listener != null)
            {
                this.listener.onNotReady();
                this.listener.onFinished();
            }
        }

        if(!showedAd && contextRef.get() != null)
        {
            Context context = contextRef.get();
            AdInfo configInfo = getCurrentConfig();
            float weight = configInfo.weight;

            if(shownEntry != null && shownEntry.ad != null && shownEntry.ad.getResponseInfo() != null)
            {
                shownEntry.ad.getResponseInfo().getMediationAdapterClassName();
            }
        }
    }

    public final void load(Context context, AdInfo configInfo)
    {
        WeakReference<Context> ref = new WeakReference<>(context);
        // A collected context, a null config or an empty id reports onLoadFailed(null) and starts
        // no request.
        if (ref.get() == null || configInfo == null || TextUtils.isEmpty(configInfo.id))
        {
            if(managerListener != null)
            {
                managerListener.onLoadFailed(null);
            }
            return;
        }
        String key = cacheKey(configInfo);
        AdEntry entry = cache.get(key);
        // An existing entry under the same weight_id key is reused and reset to status 0, which
        // hasNoReadyAd counts as a request in flight.
        if (entry == null)
        {
            entry = new AdEntry(configInfo);
        }
        entry.status = 0;
        synchronized (LOCK)
        {
            cache.put(key, entry);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        // LoadCallback matches the result to getCurrentConfig() when it fires, not to configInfo,
        // so the cursor has to stay on this config until then.
        LoadCallback loadCallback = new LoadCallback(this);
        InterstitialAd.load(context, configInfo.id, builder.build(), loadCallback);
    }

    @SuppressLint("MissingPermission")
    public final void prepareAd(Context context, boolean force)
    {
        synchronized (LOCK)
        {
            WeakReference<Context> ref = new WeakReference<>(context);
            AdInfo prepareInfo = null;
            AdEntry testEntry = getLoadedEntry();
            boolean hasNoAd = hasNoReadyAd();
            // A new config is queued when nothing is loaded, nothing is loaded or loading, the
            // cursor moved since the last call, or force is set; otherwise prepareInfo stays null
            // and, without force, nothing loads.
            if (testEntry == null || hasNoAd || lastIndex != currentIndex || force)
            {
                // The last active entry is the fallback when the cursor is out of range, so
                // activeConfigs must not be empty here; the status -1 placeholder replaces any
                // entry already under that key.
                int index = activeConfigs.size() - 1;
                prepareInfo = activeConfigs.get(index);
                if (getCurrentPosition() >= 0 && getCurrentPosition() < activeConfigs.size())
                {
                    prepareInfo = getCurrentConfig();
                }
                String prepareKey = cacheKey(prepareInfo);
                AdEntry entry = new AdEntry(prepareInfo);
                entry.status = -1;
                cache.put(prepareKey, entry);
            }
            boolean needLoad = false;
            if (prepareInfo != null)
            {
                AdEntry loadedEntry = getLoadedEntry();
                if (loadedEntry != null && loadedEntry.isLoaded())
                {
                    // A loaded ad of strictly higher weight makes a new load unnecessary. For
                    // example, loaded 5.0 against prepared 3.0 skips the load, while equal weights
                    // still load.
                    float loadedWeight = loadedEntry.config.weight;
                    float preparedWeight = prepareInfo.weight;
                    needLoad = loadedWeight > preparedWeight ? false : true;
                }
                else
                {
                    needLoad = true;
                }

                if (needLoad)
                {
                    String prepareKey = cacheKey(prepareInfo);
                    // The placeholder stored just above is found here, so its needsReload()
                    // decides.
                    AdEntry entry = cache.get(prepareKey);
                    if (entry != null)
                    {
                        needLoad = entry.needsReload();
                    }
                }
            }
            if (needLoad || force)
            {
                load(ref.get(), prepareInfo);
            }
            // Recorded so the next call can tell whether the cursor has moved.
            lastIndex = currentIndex;
        }
    }

    public InterstitialManager setCustomOrder(@Nullable String order)
    {
        if(order != null && !order.isEmpty())
        {
            String[] items = null;
            try
            {
                // Spaces are stripped and the items are split on a full-width comma if one is
                // present, otherwise on ASCII commas; a string with neither leaves items null and
                // is ignored.
                if (order.contains("，"))
                {
                    items = order.replace(" ", "").split("，");
                }
                else if(order.contains(","))
                {
                    items = order.replace(" ", "").split(",");
                }
                else
                {
                    Context context = contextRef.get();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Context context = contextRef.get();
                e.getMessage();
            }
            if (items != null)
            {
                // An order is accepted only with exactly as many items as defaultOrder, and a
                // non-numeric item throws NumberFormatException out of this method.
                if(items.length != defaultOrder.length)
                {
                    Context context = contextRef.get();
                }
                else
                {
                    synchronized (LOCK)
                    {
                        if (customOrder == null)
                        {
                            customOrder = new int[defaultOrder.length];
                        }
                        int[] temp = new int[defaultOrder.length];
                        for (int i = 0; i< items.length; i++)
                        {
                            temp[i] = Integer.parseInt(items[i]);
                        }
                        // Only a changed order clears needsRefresh, which is what lets
                        // advanceOrder act on it.
                        if (!Arrays.equals(customOrder, temp))
                        {
                            customOrder = temp;
                            needsRefresh = false;
                        }
                    }
                }
            }
        }
        else
        {
            // An empty order with no custom order, or with one equal to the default, sets
            // needsRefresh.
            if(customOrder == null || Arrays.equals(customOrder, defaultOrder))
            {
                needsRefresh = true;
            }
        }

        int size = customOrder == null ? 0 : customOrder.length;
        // A usable custom order reorders at once when an ad is loaded and none is showing, or when
        // the cache holds only entries that are neither loaded nor loading. During construction
        // the cache is empty, so nothing happens yet.
        if (size != 0 && !needsRefresh && contextRef.get() != null)
        {
            AdEntry testEntry = getLoadedEntry();
            boolean hasAd = testEntry != null;
            boolean condition = !isShowing && hasAd;
            if (condition || (cache.size() > 0 && hasNoReadyAd()))
            {
                advanceOrder();
                prepareAd(contextRef.get(), false);
            }
        }
        return this;
    }

    /**
     * advanceOrder calls this for a loaded config whose index is at or below the first
     * custom-order value. If the next entry toward the end of the list is at or below
     * defaultIndex, it sets needsRefresh. Otherwise it searches customOrder from the end for the
     * last value in [index, next entry's index) and moves the cursor and retryCount to that array
     * position. For example, values starting 3, 10, 20 and rising, with index 3 and next index 15,
     * stop at 10, giving position 1.
     */
    public final void rewindOrder(int index, int defaultIndex)
    {
        if (currentIndex == 0)
        {
            applyOrder(getOrderIndices());
            return;
        }
        // currentIndex is above 0 here, so position + 1 is still inside the list.
        AdInfo nextInfo = activeConfigs.get(getCurrentPosition() + 1);
        int order = allConfigs.indexOf(nextInfo);
        if (order <= defaultIndex)
        {
            needsRefresh = true;
            return;
        }
        int ii = -1;
        if (activeConfigs != null)
        {
            // customOrder is non-null because advanceOrder reaches this only with a custom order.
            for (int i = customOrder.length - 1; i >= 0; i--)
            {
                int item = customOrder[i];
                if (item < order && item >= index)
                {
                    ii = i;
                    break;
                }
            }
        }
        if (ii == -1)
        {
            needsRefresh = true;
        }
        else
        {
            currentIndex = ii;
            retryCount = currentIndex;
            applyOrder(getOrderIndices());
        }
    }

    /**
     * Runs the same search as rewindOrder without the check on the next entry; advanceOrder uses
     * it for indices strictly between the first and last custom-order values.
     */
    public final void rewindOrderBounded(int index, int defaultIndex, int defaultThreeIndex)
    {
        if (currentIndex == 0)
        {
            applyOrder(getOrderIndices());
            return;
        }
        AdInfo nextInfo = activeConfigs.get(getCurrentPosition() + 1);
        int order = allConfigs.indexOf(nextInfo);

        int ii = -1;
        if (activeConfigs != null)
        {
            for (int i = customOrder.length - 1; i >= 0; i--)
            {
                int item = customOrder[i];
                if (item < order && item >= index)
                {
                    ii = i;
                    break;
                }
            }
        }

        if (ii == -1)
        {
            needsRefresh = true;
        }
        else
        {
            currentIndex = ii;
            retryCount = currentIndex;
            applyOrder(getOrderIndices());
        }
    }

    /**
     * Synchronised on the instance rather than on LOCK.
     */
    public final synchronized void advanceOrder()
    {
        int size = activeConfigs.size();
        // An empty list is filled from getOrderIndices(); startLoading relies on this to build
        // activeConfigs the first time.
        if (size == 0)
        {
            applyOrder(getOrderIndices());
            return;
        }

        int[] thresholds = customOrder;
        int itemCount = thresholds == null ? 0 : thresholds.length;
        // With no custom order, or while needsRefresh is set, the list and cursor are left
        // unchanged.
        if (itemCount == 0 || needsRefresh)
        {
            return;
        }

        int index = -1;
        // An out-of-range cursor ends the call with no changes.
        try
        {
            int position = getCurrentPosition();
            AdInfo currentConfig = activeConfigs.get(position);
            index = allConfigs.indexOf(currentConfig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // The last and first custom-order values are the upper and lower bounds for the current
        // config's allConfigs index.
        int defaultOrderIndex = thresholds[itemCount - 1];
        int defaultTwoIndex = thresholds[0];
        String key = cacheKey(getCurrentConfig());
        AdEntry entry = cache.get(key);

        // The status comes from the current config's cache entry, or is -1 when there is none.
        int status = entry == null ? -1 : entry.status;
        switch (status)
        {
            case 0:
            {
                // A config that is still loading keeps the current order
                break;
            }
            // Status 1, set by onAdLoaded: at or above the last value needsRefresh is set; between
            // the bounds rewindOrderBounded moves the cursor; at or below the first value,
            // rewindOrder does.
            case 1:
            {
                if (index >= defaultOrderIndex)
                {
                    needsRefresh = true;
                }
                else if (index > defaultTwoIndex && index < defaultOrderIndex)
                {
                    rewindOrderBounded(index, defaultTwoIndex, defaultOrderIndex);
                }
                else if (index <= defaultTwoIndex)
                {
                    rewindOrder(index, defaultTwoIndex);
                }
                else
                {
                    needsRefresh = true;
                }
                break;
            }
            // At or beyond either bound, the order is reapplied and the cursor reset to 0. Between
            // the bounds, the cursor becomes the count of trailing custom-order values at or above
            // index. For example, an order ending 100, 110, 124 with index 90 gives 3.
            case 2:
            {
                if (index >= defaultOrderIndex)
                {
                    retryCount = 0;
                    currentIndex = 0;
                    applyOrder(getOrderIndices());
                }
                else if (index > defaultTwoIndex && index < defaultOrderIndex)
                {
                    retryCount = 0;
                    applyOrder(getOrderIndices());
                    int ii = 0;
                    if (customOrder != null)
                    {
                        for (int i = customOrder.length - 1; i >= 0; i--)
                        {
                            if (customOrder[i] >= index)
                            {
                                ii = ii + 1;
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    retryCount = ii;
                    currentIndex = ii;
                }
                else if (index <= defaultTwoIndex)
                {
                    retryCount = 0;
                    currentIndex = 0;
                    applyOrder(getOrderIndices());
                }
                break;
            }
            // No entry, or the status -1 placeholder from prepareAd: the order list is reapplied
            // without moving the cursor.
            default:
            {
                applyOrder(getOrderIndices());
            }
        }
    }

    /**
     * The key is weight, an underscore and id, so weight 5.0 with id x gives "5.0_x";
     * ReverseKeyComparator parses the part before the underscore. In test mode the passed config's
     * own id is overwritten before the key is built.
     */
    public final String cacheKey(AdInfo configInfo)
    {
        if(testMode)
        {
            configInfo.id = "ca-app-pub-3940256099942544/1033173712";
        }
        return configInfo.weight + "_" + configInfo.id;
    }

    /** @noinspection unused*/
    public int getEntryStatus()
    {
        // Prefers the status of a loaded entry, then that of the current config's entry, and
        // returns -1 when neither exists.
        AdEntry entry = getLoadedEntry();
        if(entry == null)
        {
            String key = cacheKey(getCurrentConfig());
            entry = cache.get(key);
        }
        return entry == null ? -1 : entry.status;
    }

    /**
     * True for an empty cache, and whenever no entry is isLoaded() or at status 0, the in-flight
     * state set by load().
     */
    public final boolean hasNoReadyAd()
    {
        boolean hasNoAd = true;
        synchronized (LOCK)
        {
            int size = cache.size();
            if (size > 0)
            {
                for (Map.Entry<String, AdEntry> entry : cache.entrySet())
                {
                    boolean hasAd = entry.getValue().isLoaded();
                    if(hasAd || entry.getValue().status == 0)
                    {
                        hasNoAd = false;
                        break;
                    }
                }
            }
            return hasNoAd;
        }
    }

    @SuppressLint("MissingPermission")
    public InterstitialManager startLoading(@NonNull Context context)
    {
        // Nothing to do while any cached entry is loaded.
        if (getLoadedEntry() != null)
        {
            return this;
        }

        int size = activeConfigs.size();
        // An empty list, or retryCount equal to its size after every entry has failed, gets a
        // fresh order first.
        if (size == 0 || size == retryCount)
        {
            advanceOrder();
        }
        loadDuration = System.currentTimeMillis();
        retryCount = 0;
        // hasReadyAd() needs a loaded entry, which the early return above ruled out, so prepareAd
        // normally runs unforced and its own checks queue the config at the cursor.
        prepareAd(context, hasReadyAd());

        if(firstLoadTime == 0)
        {
            firstLoadTime = System.currentTimeMillis();
        }
        return this;
    }

    /**
     * Each value maps to allConfigs, so it must lie in 0 to 124; a null array keeps the current
     * list.
     */
    public final void applyOrder(int[] newOrder)
    {
        if(newOrder != null)
        {
            ArrayList<AdInfo> configInfos = new ArrayList<>();
            for (int order : newOrder)
            {
                configInfos.add(allConfigs.get(order));
            }
            activeConfigs = configInfos;
        }
        if (testMode)
        {
            StringBuilder sb = new StringBuilder();
            for (AdInfo item : activeConfigs)
            {
                sb.append(item.weight).append(", ");
            }
        }
    }

    /**
     * Returns count indices starting at from, spaced by range/count and rounded half up, so to is
     * never reached. For example, (10, 17, 5) gives 10, 11, 13, 14, 16. A count of 0 returns an
     * empty array, and a range smaller than count returns only from.
     */
    public final int[] spreadIndices(int from, int to, int count)
    {
        int range = to - from;
        if (count == 0)
        {
            return new int[0];
        }
        if (range >= count)
        {
            int[] result = new int[count];
            for (int i = 0; i < count; i++)
            {
                result[i] = from + (int) (((float) range / (float) count) * i + 0.5F);
            }
            return result;
        }
        else
        {
            return new int[] { from };
        }
    }

    public boolean hasReadyAd()
    {
        AdEntry entry = getLoadedEntry();
        return entry != null && entry.isReady();
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or the cursor is past its start; in
     * test mode the returned config's id is overwritten.
     */
    public final AdInfo getCurrentConfig()
    {
        AdInfo info = activeConfigs.get(getCurrentPosition());
        if(testMode)
        {
            info.id = "ca-app-pub-3940256099942544/1033173712";
        }
        return info;
    }
    
    /**
     * Returns the stored array itself, so changing the result changes the order.
     */
    public final int[] getOrderIndices()
    {
        synchronized (LOCK)
        {
            if (customOrder != null)
            {
                needsRefresh = true;
                return customOrder;
            }
            else
            {
                needsRefresh = false;
                return defaultOrder;
            }
        }
    
    }

    /**
     * Iterates in the TreeMap's descending-weight order, so the first isLoaded() hit is the
     * highest-weight loaded ad.
     */
    public final AdEntry getLoadedEntry()
    {
        synchronized (LOCK)
        {
            int size = cache.size();
            if (size > 0)
            {
                for (Map.Entry<String, AdEntry> entry : cache.entrySet())
                {
                    if (entry.getValue().isLoaded())
                    {
                        return entry.getValue();
                    }
                }
                return null;
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * For example, 8 active entries with cursor 2 give position 5.
     */
    public final int getCurrentPosition()
    {
        return activeConfigs.size() - 1 - currentIndex;
    }

    public boolean needsLoad()
    {
        AdEntry entry = getLoadedEntry();
        return entry == null || entry.needsReload();
    }

    public InterstitialManager(Context context, String placement, @NonNull ArrayList<AdInfo> defaultAdConfig
            , @Nullable ThresholdSet order, @Nullable String customOrder)
    {
        // Must be set before setCustomOrder, which reads it.
        contextRef = new WeakReference<>(context);
        this.placement = placement;
        if(order != null)
        {
            defaultOrder = order.thresholds;
        }

        // The rebuild in FullScreenListener uses fixed indices up to 124, so exactly 125 configs
        // are required.
        if (defaultAdConfig.size() != 125)
        {
            throw new IllegalArgumentException();
        }
        this.allConfigs.clear();
        this.allConfigs.addAll(defaultAdConfig);
        this.setCustomOrder(customOrder);
    }
}
