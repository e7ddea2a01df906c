/*
 * Holds one eagerly created instance that getInstance returns; the class has no state.
 */
package ads.interstitial.loader;

public class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();


    public static synchronized SingletonHolder getInstance() {
        return instance;
    }
}
