package app.image.longimage;

import o.j.b_2;

/**
 * Passes the result, which must be a String path, to the presenter's view.
 */
public final class SharePathConsumer implements b_2 {

    public final BaseLongImageSharePresenterImpl presenter;

    @Override
    public final void a(Object result) {
        BaseLongImageSharePresenterImpl presenter = this.presenter;
        presenter.view.onResult((String) result);
    }

    public SharePathConsumer(BaseLongImageSharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
