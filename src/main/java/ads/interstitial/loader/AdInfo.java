/*
 * Pairs an id with a weight and gives value equality. equals uses Float.compare, so two NaN
 * weights match while 0.0 and -0.0 do not, and hashCode hashes the same two fields to stay
 * consistent.
 */
package ads.interstitial.loader;

import java.util.Objects;

public class AdInfo {

    public String id;
    public float weight;

    public AdInfo(String id, float weight) {
        this.id = id;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AdInfo.class != o.getClass()) return false;
        AdInfo info = (AdInfo) o;
        return Float.compare(info.weight, weight) == 0 &&
                Objects.equals(id, info.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, weight);
    }

    @Override
    public String toString() {
        return "Info{" +
                "id=" + id +
                ", p=" + weight +
                '}';
    }
}
