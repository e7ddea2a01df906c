/*
 * Base long-image presenter that also implements the empty LongImageShareView; the constructor
 * only forwards the callback.
 */
package app.image.longimage;

import app.callback.StringCallback;

import app.image.LongImageShareView;

public class ImageSharePresenter <T extends StringCallback> extends BaseLongImageSharePresenterImpl implements LongImageShareView {

    public ImageSharePresenter(StringCallback view) {
        super(view);
    }
}
