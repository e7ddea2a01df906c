package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Texts of the filter screen's guide: "Select filter" and the hint about scan quality.
 */
public class SelectFilterTextDelegate extends LayerTextDelegate {

    public SelectFilterTextDelegate(LottieAnimationView view, String title, String description) {
        super(view, new String[]{"Select filter"}, title, description);
    }
}
