// Stand-in for the in-house ad SDK's placement descriptor (also named adlib.sdk.ads.core.load.AdUnit, ads.core.AdUnit,
// ads.mediation.AdUnit, ads.sdk.core.api.unit.AdUnit, app.adlib.unit.AdUnit, common.sdk.ads.AdUnit, lib.ads.core.AdUnit,
// lib.ads.sdk.core.ad.AdUnit): three ad unit ids and a load state. No ad service is reachable, so a unit never loads.
package lib.kit.android.core.ads;

public class AdUnit {
    public static final int STATE_FAILED = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;

    public String unitIdOne;
    public String unitIdTwo;
    public String unitIdThree;
    public int state = STATE_FAILED;

    public boolean isLoaded() {
        return state == STATE_LOADED;
    }

    /** Same as isLoaded(): the name other callers use. */
    public boolean isActive() {
        return isLoaded();
    }

    public void setLoadState(int state) {
        this.state = state;
    }

    /** Same as setLoadState(int): the name other callers use. */
    public void setState(int state) {
        setLoadState(state);
    }
}
