/*
 * Handles the result of one request made by InterstitialManager.load and updates that manager's
 * cache and cursor. A success is stored under the key of the config at the manager's current
 * position, the listeners are told, and a FullScreenListener is attached so later show events
 * reach the manager. A failure removes that config's entry and, while retries remain, moves the
 * cursor and starts a forced load of the next config; otherwise it reports the error.
 */
package ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.interstitial.loader.AdInfo;

public class LoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialManager manager;

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error)
    {
        AdInfo config = this.manager.getCurrentConfig();
        this.manager.cache.remove(this.manager.cacheKey(config));
        if (this.manager.contextRef.get() != null && (this.manager.retryCount < this.manager.activeConfigs.size()))
        {
            // A retry moves the cursor one step toward the front and wraps, so with 8 entries
            // cursor 7 becomes 0; a weight-0 config stops retrying unless this is the last try.
            if(this.manager.retryCount >= this.manager.activeConfigs.size() - 1 || config.weight != 0)
            {
                this.manager.currentIndex = (this.manager.currentIndex + 1) % this.manager.activeConfigs.size();
                this.manager.retryCount = this.manager.retryCount + 1;
                this.manager.advanceOrder();
                this.manager.prepareAd(this.manager.contextRef.get(), true);
                return;
            }
        }
        this.manager.advanceOrder();
        this.onAdFailedToLoadOrLast(error);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad)
    {
        AdEntry entry;
        String tag = this.manager.logTag;
        long loadTime = System.currentTimeMillis();
        long dismissTime = this.manager.lastDismissTime;
        // Before any dismissal lastDismissTime is 0, so this holds the absolute time in
        // milliseconds.
        this.manager.loadDuration = loadTime - dismissTime;
        AdInfo config = this.manager.getCurrentConfig();
        if (this.manager.cache.get(this.manager.cacheKey(this.manager.getCurrentConfig())) == null)
        {
            entry = new AdEntry(config);
        }
        else
        {
            entry = this.manager.cache.get(this.manager.cacheKey(this.manager.getCurrentConfig()));
        }

        entry.ad = ad;
        entry.loadedAt = System.currentTimeMillis();
        entry.status = 1;

        this.manager.cache.put(this.manager.cacheKey(this.manager.getCurrentConfig()), entry);

        if (this.manager.contextRef.get() != null)
        {
            Context context = this.manager.contextRef.get();
            String placement = this.manager.placement;
            if(!this.manager.adTag.equals("AD0"))
            {
                String adTag = this.manager.adTag;
            }
            float weight = config.weight;
            int curIndex = this.manager.currentIndex;
            if(ad.getResponseInfo() != null)
            {
                String adapter = ad.getResponseInfo().getMediationAdapterClassName();
            }
        }

        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdLoaded();
        }
        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onLoaded(ad);
        }

        // Attached here so show callbacks for this ad update the manager.
        ad.setFullScreenContentCallback(new FullScreenListener(this.manager));
    }

    private void onAdFailedToLoadOrLast(LoadAdError error)
    {
        if(this.manager.adListener != null)
        {
            this.manager.adListener.onAdFailedToLoad(error);
        }

        if(this.manager.managerListener != null)
        {
            this.manager.managerListener.onLoadFailed(error);
        }
    }

    public LoadCallback(InterstitialManager manager)
    {
        super();
        this.manager = manager;
    }
}
