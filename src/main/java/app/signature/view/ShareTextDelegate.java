package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Texts of the preview screen's share guide: "Share", "Share PDF" and the hint below them.
 */
public class ShareTextDelegate extends LayerTextDelegate {

    public ShareTextDelegate(LottieAnimationView view, String title, String subtitle, String description) {
        super(view, new String[]{"Share", "Share PDF"}, title, subtitle, description);
    }
}
