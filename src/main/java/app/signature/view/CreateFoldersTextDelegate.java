package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Texts of the home screen's "create folders" guide: the title and its description.
 */
public class CreateFoldersTextDelegate extends LayerTextDelegate {

    public CreateFoldersTextDelegate(LottieAnimationView view, String title, String description) {
        super(view, new String[]{"Create folders"}, title, description);
    }
}
