/*
 * Rx onNext action, built by share for one presenter. It casts each emitted value to String and
 * passes it to that presenter's view.onResult on the thread the observable delivers on.
 */
package app.image.longimage;

import rx.functions.Action1;

public final class SharePathConsumer implements Action1 {

    public final BaseLongImageSharePresenterImpl presenter;

    @Override
    public final void call(Object result) {
        BaseLongImageSharePresenterImpl presenter = this.presenter;
        presenter.view.onResult((String) result);
    }

    public SharePathConsumer(BaseLongImageSharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
