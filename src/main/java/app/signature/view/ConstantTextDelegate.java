package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Shows one string in every text layer (the free-trial badge of the long-image screen).
 */
public class ConstantTextDelegate extends LayerTextDelegate {

    public ConstantTextDelegate(LottieAnimationView view, String text) {
        super(view, new String[]{}, text);
    }
}
