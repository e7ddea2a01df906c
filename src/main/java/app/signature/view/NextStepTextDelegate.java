package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Texts of the crop screen's guide: "Next step" and the hint about moving the edges.
 */
public class NextStepTextDelegate extends LayerTextDelegate {

    public NextStepTextDelegate(LottieAnimationView view, String title, String description) {
        super(view, new String[]{"Next step"}, title, description);
    }
}
