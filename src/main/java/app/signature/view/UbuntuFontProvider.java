package app.signature.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.Locale;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Fonts for the animations that mix regular and bold Ubuntu text: families or styles naming
 * "bold" get the app's Ubuntu Bold (res/font/ubuntu_bold), the others the regular system sans
 * serif, as the app carries no regular Ubuntu.
 */
public class UbuntuFontProvider extends FontAssetDelegate {
    public final Context context;

    public UbuntuFontProvider(Context context) {
        this.context = context;
    }

    @Override
    public Typeface fetchFont(String fontFamily) {
        if (fontFamily != null && fontFamily.toLowerCase(Locale.ROOT).contains("bold")) {
            Typeface typeface = null;
            try {
                typeface = ResourcesCompat.getFont(context, R.font.ubuntu_bold);
            } catch (RuntimeException e) {
                // Unreadable font: the system bold font below.
            }
            return typeface != null ? typeface : Typeface.DEFAULT_BOLD;
        }
        return Typeface.SANS_SERIF;
    }
}
