package ads.interstitial;

import java.util.Comparator;

/**
 * Descending order of the "weight_id" keys' numeric weight, so "10.0_x" sorts before "9.0_x";
 * equal weights in descending natural order, so "b" sorts before "a".
 */
public class ReverseKeyComparator implements Comparator<String>
{
    @Override
    public int compare(String a, String b)
    {
        int c = Float.compare(keyWeight(b), keyWeight(a));
        return c != 0 ? c : b.compareTo(a);
    }

    private static float keyWeight(String key)
    {
        int cut = key.indexOf('_');
        return Float.parseFloat(cut < 0 ? key : key.substring(0, cut));
    }
}
