package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.TextDelegate;

import java.util.Locale;

/**
 * Shared base of the guide animations' text delegates: replaces the English texts baked into a
 * Lottie file with the translated strings given by the screen. keys[i] is the layer text (compared
 * without case, surrounding blanks or final punctuation) that becomes texts[i]; any other text
 * becomes the last string, the same rule as TapTextDelegate.
 */
public class LayerTextDelegate extends TextDelegate {
    public final String[] keys;
    public final String[] texts;

    public LayerTextDelegate(LottieAnimationView view, String[] keys, String... texts) {
        super(view);
        this.keys = keys;
        this.texts = texts;
    }

    /** The string shown for a layer whose text in the animation is input. */
    @Override
    public String getText(String input) {
        if (texts.length == 0) {
            return input;
        }
        String normalised = normalise(input);
        for (int i = 0; i < keys.length && i < texts.length; i++) {
            if (normalise(keys[i]).equals(normalised)) {
                return texts[i];
            }
        }
        return texts[texts.length - 1];
    }

    static String normalise(String text) {
        if (text == null) {
            return "";
        }
        String s = text.trim().toLowerCase(Locale.ROOT);
        while (!s.isEmpty() && ".!?:".indexOf(s.charAt(s.length() - 1)) >= 0) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }
}
