package ads.interstitial.loader;

/**
 * How AdConfig picks the tier.
 */
public enum LoadMode {
    /**
     * Only AB_TEST reads the tier from remote config; the others use the percent split.
     */
    ONLY_3LAYERS,
    ONLY_AUTO,
    AB_TEST,
    BY_PERCENT
}
