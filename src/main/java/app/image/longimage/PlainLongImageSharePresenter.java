/*
 * Adds nothing to the base presenter; the constructor only passes the callback up.
 */
package app.image.longimage;

import app.callback.StringCallback;

public class PlainLongImageSharePresenter<T extends StringCallback> extends BaseLongImageSharePresenterImpl {

    public PlainLongImageSharePresenter(StringCallback view) {
        super(view);
    }

}
