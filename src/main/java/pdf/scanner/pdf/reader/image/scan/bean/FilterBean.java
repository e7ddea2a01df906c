/*
 * Describes one image filter choice: type code, preview drawable resource, label, checked state,
 * and a rendered Bitmap that the constructor leaves null until set.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import android.graphics.Bitmap;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class FilterBean {

    private int filterType;

    private int filterImageResource;

    private String filterName;

    private boolean isChecked;

    private Bitmap filterBitmap;

    public FilterBean(int filterType, int filterImageResource, String filterName) {
        this.filterType = filterType;
        this.filterImageResource = filterImageResource;
        this.filterName = filterName;
    }

}
