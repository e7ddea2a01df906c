package ads.interstitial;

import java.util.Comparator;

/**
 * Descending natural order, so "b" sorts before "a".
 */
public class ReverseKeyComparator implements Comparator<String>
{
    @Override
    public int compare(String a, String b)
    {
        return b.compareTo(a);
    }
}
