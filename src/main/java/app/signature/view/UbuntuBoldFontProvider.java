package app.signature.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.FontAssetDelegate;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Gives the guide animations the app's Ubuntu Bold font (res/font/ubuntu_bold) for every font
 * family they name, instead of Lottie looking for font files in the assets.
 */
public class UbuntuBoldFontProvider extends FontAssetDelegate {
    public final Context context;

    public UbuntuBoldFontProvider(Context context) {
        this.context = context;
    }

    @Override
    public Typeface fetchFont(String fontFamily) {
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(context, R.font.ubuntu_bold);
        } catch (RuntimeException e) {
            // A font that cannot be read falls back to the system bold font below.
        }
        return typeface != null ? typeface : Typeface.DEFAULT_BOLD;
    }
}
