/*
 * A Lottie text delegate that swaps an animation's text: a layer whose text is exactly "Tap to
 * scan" shows tapToScanText, and every other text layer shows defaultText.
 */
package app.signature.view;

import com.airbnb.lottie.TextDelegate;

import com.airbnb.lottie.LottieAnimationView;

public class TapTextDelegate extends TextDelegate {
    public String tapToScanText;
    public String defaultText;

    public TapTextDelegate(LottieAnimationView lottieAnimationView, String tapToScanText, String defaultText) {
        super(lottieAnimationView);
        this.tapToScanText = tapToScanText;
        this.defaultText = defaultText;
    }

    @Override
    public String getText(String text) {
        if (text.equals("Tap to scan")) {
            return tapToScanText;
        }
        return defaultText;
    }
}
