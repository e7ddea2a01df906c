package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A page picture inside MyImageViewPager: it can be pinched and, when enlarged, dragged (see
 * ZoomImageView); the pager asks it before turning the page.
 */
public class PdfImageView extends ZoomImageView {

    public PdfImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
