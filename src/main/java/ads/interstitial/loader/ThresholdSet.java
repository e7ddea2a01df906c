/*
 * Two fixed ascending arrays of eight values starting at 0; DEFAULT tops out at 89, HIGH at 100.
 */
package ads.interstitial.loader;

/**
 * Percentage thresholds used to assign priority.
 */
public enum ThresholdSet {

    DEFAULT(new int[]{0, 13, 30, 45, 55, 62, 74, 89}),
    HIGH(new int[]{0, 13, 24, 45, 58, 74, 89, 100});

    public final int[] thresholds;


    ThresholdSet(int[] thresholds) {
        this.thresholds = thresholds;
    }
}
