/*
 * Receives the full-screen callbacks of an interstitial loaded through InterstitialManager and
 * writes the results straight into that manager's public state. When an ad closes or fails to
 * show, the shown entry is removed from the cache under InterstitialManager.LOCK, the show flags
 * and retry counter are reset, and a forced prepareAd starts the next load before any listener is
 * told. When an ad opens, the manager's active waterfall is rebuilt around the config at the
 * current position, advanceOrder runs, and the load cursor returns to the end of the list. Each
 * event is passed to the manager's listener, adListener and managerListener, skipping null ones.
 */
package ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;

import ads.interstitial.loader.AdInfo;

public class FullScreenListener extends FullScreenContentCallback
{
    /**
     * Manager whose fields every callback reads and writes directly; LoadCallback.onAdLoaded
     * creates one listener per loaded ad with its own manager.
     */
    public final InterstitialManager manager;

    @Override
    public void onAdClicked()
    {
        String tag = this.manager.logTag;
        if (this.manager.contextRef.get() != null)
        {
            Context context = this.manager.contextRef.get();
            String adTag = this.manager.adTag;
            float weight = this.manager.getCurrentConfig().weight;
            int curIndex = this.manager.currentIndex;

            if (this.manager.shownEntry != null && this.manager.shownEntry.ad != null && this.manager.shownEntry.ad.getResponseInfo() != null)
            {
                String adapter = this.manager.shownEntry.ad.getResponseInfo().getMediationAdapterClassName();
            }
        }

        // A click changes no manager state; it is only passed on, in a fixed order, to each
        // listener that is set.
        if (this.manager.listener != null)
        {
            this.manager.listener.onClicked();
        }
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdClicked();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onClicked();
        }
        
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        String tag = this.manager.logTag;
        // Removing the entry under its config's weight_id key stops getLoadedEntry, which returns
        // the highest-weight loaded entry, from offering this used ad again; the lock matches the
        // other cache readers.
        if (this.manager.shownEntry != null)
        {
            synchronized (InterstitialManager.LOCK)
            {
                this.manager.cache.remove(this.manager.cacheKey(this.manager.shownEntry.config));
            }
        }

        // Cleared so a later show() picks a fresh entry and setCustomOrder's reorder check no
        // longer sees an ad on screen.
        this.manager.shownEntry = null;

        this.manager.isShowing = false;
        // LoadCallback.onAdLoaded subtracts this timestamp to get loadDuration, the time from
        // closing to the next fill.
        this.manager.lastDismissTime = System.currentTimeMillis();
        // A zero retryCount gives the next failure chain in LoadCallback.onAdFailedToLoad the
        // whole list again.
        this.manager.retryCount = 0;
        // force=true makes prepareAd load even if another ad is still cached; if the context has
        // been collected, load() reports onLoadFailed(null) instead.
        this.manager.prepareAd(this.manager.contextRef.get(), true);

        // Listeners hear about the close only after the next load has started; listener gets
        // onClosed and then onFinished.
        if (this.manager.listener != null)
        {
            this.manager.listener.onClosed();
            this.manager.listener.onFinished();
        }
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdClosed();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error)
    {
        String tag = this.manager.logTag;
        // The cleanup matches a dismissal, so an ad that could not be shown is dropped from the
        // cache and is not offered again, and a forced reload begins.
        if (this.manager.shownEntry != null)
        {
            synchronized (InterstitialManager.LOCK)
            {
                this.manager.cache.remove(this.manager.cacheKey(this.manager.shownEntry.config));
            }
        }

        this.manager.shownEntry = null;

        this.manager.isShowing = false;
        this.manager.lastDismissTime = System.currentTimeMillis();
        this.manager.retryCount = 0;
        this.manager.prepareAd(this.manager.contextRef.get(), true);

        // Unlike a dismissal, listener gets onNotReady before onFinished, and managerListener
        // receives the error through onShowFailed, while adListener still gets onAdClosed.
        if (this.manager.listener != null)
        {
            this.manager.listener.onNotReady();
            this.manager.listener.onFinished();
        }  
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdClosed();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onShowFailed(error);
        }
    }

    @Override
    public void onAdImpression()
    {
        String tag = this.manager.logTag;

        // Impressions are only passed on; no manager state changes.
        if (this.manager.listener != null)
        {
            this.manager.listener.onImpression();
        }
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdImpression();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        String tag = this.manager.logTag;
        // Set first, so setCustomOrder's reorder condition, which needs isShowing to be false
        // while an ad is loaded, is not met while this ad is on screen.
        this.manager.isShowing = true;
        // The waterfall is rebuilt only while the context is alive; otherwise only the listeners
        // are notified.
        if (this.manager.contextRef.get() != null)
        {
            // The config at the cursor position, counted from the end of activeConfigs, is taken
            // as the one shown; its index among the 125 configs drives the rebuild.
            int position = this.manager.getCurrentPosition();
            AdInfo shownConfig = this.manager.activeConfigs.get(position);
            int shownIndex = this.manager.allConfigs.indexOf(shownConfig);
            // Rebuild the active waterfall around the config that was just shown
            rebuild:
            {
                // For shown index 0, a next active config at index 7 or higher overwrites the
                // first eight active slots with indices spread evenly from 0 to that index. For
                // example, next index 14 gives 0, 2, 4, 6, 8, 10, 12, 14. set() does not grow the
                // list, so it must already hold eight entries. A next index below 7 leaves ints
                // null and falls through to the first-eight fill below.
                if (shownIndex == 0)
                {
                    AdInfo nextConfig = this.manager.activeConfigs.get(1);
                    int nextIndex = this.manager.allConfigs.indexOf(nextConfig);
                    int[] ints;
                    if (nextIndex < 7)
                    {
                        ints = null;
                    }
                    else
                    {
                        ints = new int[8];
                        for (int i = 0; i < 8; i++)
                        {
                            ints[i] = Math.round(nextIndex / 7f * i);
                        }
                    }
                    if (ints != null)
                    {
                        for (int i = 0; i < ints.length; i++)
                        {
                            this.manager.activeConfigs.set(i, this.manager.allConfigs.get(ints[i]));
                        }
                        break rebuild;
                    }
                }
                else if (shownIndex <= 0)
                {
                    // Reached only for -1, when the config is not in allConfigs; the current list
                    // is kept.
                    break rebuild;
                }

                // The new list holds allConfigs[0], then indices spread from a lower bound chosen
                // by bracket up to the shown index, then indices spread from the shown index
                // toward shownIndex + 7.
                ArrayList<AdInfo> configs = new ArrayList<>();
                int upper = shownIndex + 7;
                int upperCount = 5;
                fill:
                {
                    // Shown index 1 to 5, or 0 with a low next index, resets the list to the first
                    // eight configs.
                    if (shownIndex <= 5)
                    {
                        for (int i = 0; i < 8; i++)
                        {
                            configs.add(this.manager.allConfigs.get(i));
                        }
                    }
                    else
                    {
                        int lower;
                        // Each bracket of the shown index sets the lower bound and how many slots
                        // lie at or above the shown index: five up to 14, four up to 27, three
                        // beyond that.
                        if (shownIndex <= 9)
                        {
                            lower = 3;
                        }
                        else if (shownIndex <= 14)
                        {
                            lower = 6;
                        }
                        else if (shownIndex <= 27)
                        {
                            upperCount = 4;
                            lower = 7;
                        }
                        else
                        {
                            if (shownIndex <= 38)
                            {
                                lower = 11;
                            }
                            else if (shownIndex <= 50)
                            {
                                lower = 10;
                            }
                            else if (shownIndex <= 74)
                            {
                                lower = 13;
                            }
                            else if (shownIndex <= 89)
                            {
                                lower = 21;
                            }
                            else if (shownIndex <= 96)
                            {
                                lower = 30;
                            }
                            else if (shownIndex <= 105)
                            {
                                lower = 58;
                            }
                            else if (shownIndex <= 112)
                            {
                                lower = 64;
                            }
                            else
                            {
                                // Above 121 a fixed list of eight indices is used; 113 to 121
                                // spread from 69 to the final index 124.
                                if (shownIndex > 121)
                                {
                                    configs.add(this.manager.allConfigs.get(0));
                                    configs.add(this.manager.allConfigs.get(69));
                                    configs.add(this.manager.allConfigs.get(85));
                                    configs.add(this.manager.allConfigs.get(99));
                                    configs.add(this.manager.allConfigs.get(107));
                                    configs.add(this.manager.allConfigs.get(122));
                                    configs.add(this.manager.allConfigs.get(123));
                                    configs.add(this.manager.allConfigs.get(124));
                                    break fill;
                                }
                                lower = 69;
                                upper = 124;
                            }
                            upperCount = 3;
                        }

                        // For shownIndex 20, upper = spreadIndices(20, 27, 4) = 20, 22, 24, 25 and
                        // lower = spreadIndices(7, 20, 3) = 7, 11, 16, so the list is 0, 7, 11,
                        // 16, 20, 22, 24, 25.
                        int[] upperIndices = this.manager.spreadIndices(shownIndex, upper, upperCount);
                        int[] lowerIndices = new int[0];
                        if (shownIndex != 0)
                        {
                            // The lower part fills whatever the upper part left of seven slots, so
                            // with allConfigs[0] in front the list has eight entries for every
                            // bracket here.
                            lowerIndices = this.manager.spreadIndices(lower, shownIndex, 7 - upperIndices.length);
                            configs.add(this.manager.allConfigs.get(0));
                        }

                        for (int index : lowerIndices)
                        {
                            configs.add(this.manager.allConfigs.get(index));
                        }

                        for (int index : upperIndices)
                        {
                            configs.add(this.manager.allConfigs.get(index));
                        }

                        // A chosen config at allConfigs index 1 or 2 is replaced by index 0, so
                        // neither of them enters the waterfall by this route.
                        for (int i = 0; i < configs.size(); i++)
                        {
                            AdInfo config = configs.get(i);
                            if (this.manager.allConfigs.indexOf(config) < 3)
                            {
                                configs.set(i, this.manager.allConfigs.get(0));
                            }
                        }
                    }
                }

                // Replaces the list rather than editing it, so any earlier reference to the old
                // list is left unchanged.
                this.manager.activeConfigs = configs;
            }

            // advanceOrder may replace the rebuilt list with the threshold order through
            // applyOrder; the cursor it sets is then overwritten, so the next load starts from the
            // last active entry with a full retry budget.
            this.manager.advanceOrder();
            if (this.manager.testMode)
            {
                StringBuilder builder = new StringBuilder();

                for (AdInfo config : this.manager.activeConfigs)
                {
                    builder.append(config.weight).append(", ");
                }
            }
            this.manager.retryCount = 0;
            this.manager.currentIndex = 0;
            Context context = this.manager.contextRef.get();
            float weight = this.manager.getCurrentConfig().weight;
            String adTag = this.manager.adTag;
            if(this.manager.shownEntry != null && this.manager.shownEntry.ad != null && this.manager.shownEntry.ad.getResponseInfo() != null)
            {
                String adapter = this.manager.shownEntry.ad.getResponseInfo().getMediationAdapterClassName();
            }
            if (this.manager.showOnLoad)
            {
                System.currentTimeMillis();
                long firstLoadTime = this.manager.firstLoadTime;
            }
        }
        else
        {
            String logTag = this.manager.logTag;
        }

        // The open event reaches the listeners whether or not the waterfall was rebuilt.
        if (this.manager.listener != null)
        {
            this.manager.listener.onOpened();
        }
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdOpened();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onOpened();
        }
    }

    public FullScreenListener(InterstitialManager manager)
    {
        super();
        this.manager = manager;
    }
}
