package app.signature.view;

import b.c.a.a0;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Text replacer built on the given Lottie view.
 */
public class TapTextDelegate extends a0 {
    public String tapToScanText;
    public String defaultText;

    public TapTextDelegate(LottieAnimationView lottieAnimationView, String tapToScanText, String defaultText) {
        super(lottieAnimationView);
        this.tapToScanText = tapToScanText;
        this.defaultText = defaultText;
    }

    @Override
    public String a(String text) {
        // Only the exact text "Tap to scan" maps to tapToScanText. A null text throws.
        if (text.equals("Tap to scan")) {
            return tapToScanText;
        }
        return defaultText;
    }
}
