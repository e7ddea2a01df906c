/*
 * Tilts, shifts, shrinks and fades ViewPager2 pages according to how far each sits from the
 * centre. The two public flags switch the final scale pass and the alpha pass on or off.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleAlphaPageTransformer implements ViewPager2.PageTransformer {
    public boolean scaleEnabled = true;
    public boolean alphaEnabled = true;

    @Override
    public void transformPage(View page, float position) { // position 为当前页面位于主页面的偏移比例
        // For position 0.5, scale is max(0.8, 0.5) = 0.8 and both rotate and translate are 10.
        // Because position > 0, the page gets rotationY −10 and translationX −10.
        float scale = Math.max(0.8f, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);
        float translate = 20 * Math.abs(position);
        if (position > 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotate);
            page.setTranslationX(-translate);
        } else {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotate);
            page.setTranslationX(translate);
        }
        // scaleFactor equals 1 − |position|: it is 1 at the centre, 0.5 at ±0.5, and negative
        // beyond one page. When enabled, the scale set below replaces the one set above. At 0.5
        // this gives a scale near 0.9 and alpha 0.85; at 2 it gives scale 0.6 and alpha 0.4.
        float scaleFactor = position < 0 ? 1 + position : 1 - position;
        if (scaleEnabled) {
            float finalScale = 0.8f + 0.19999999f * scaleFactor;
            page.setScaleX(finalScale);
            page.setScaleY(finalScale);
        }
        if (alphaEnabled) {
            float finalAlpha = 0.7f + 0.3f * scaleFactor;
            page.setAlpha(finalAlpha);
        }
    }
}
