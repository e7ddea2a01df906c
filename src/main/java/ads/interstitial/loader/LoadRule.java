/*
 * Holds an ad class with the class list and unit list that RegistryLoadTask registers for it.
 * Reusing the same list objects matters, because a repeat registration compares references.
 */
package ads.interstitial.loader;

import lib.kit.android.core.ads.AdUnit;

import java.util.List;

/**
 * Rule registered into AdUnitRegistry for an ad class.
 */
public class LoadRule {

    public Class adClass;
    public List<Class> classes;
    public List<AdUnit> strategies;


    public LoadRule(Class adClass, List<Class> classes, List<AdUnit> strategies) {
        this.adClass = adClass;
        this.classes = classes;
        this.strategies = strategies;
    }
}
