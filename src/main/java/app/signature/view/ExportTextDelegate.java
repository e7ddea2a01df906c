package app.signature.view;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Texts of the project screen's export guide: "Well done", "Export to PDF" and the hint below them.
 */
public class ExportTextDelegate extends LayerTextDelegate {

    public ExportTextDelegate(LottieAnimationView view, String title, String subtitle, String description) {
        super(view, new String[]{"Well done", "Export to PDF"}, title, subtitle, description);
    }
}
