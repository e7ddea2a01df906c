/*
 * Finishes the add-signature screen once a saved file path arrives. The path goes back to the
 * caller with result code 4183.
 */
package app.listeners;

import android.content.Intent;

import rx.Subscriber;
import pdf.scanner.pdf.reader.image.scan.activity.AddSignatureActivity;

public class AddSignatureSaveSubscriber extends Subscriber {
    public final AddSignatureActivity activity;

    public AddSignatureSaveSubscriber(AddSignatureActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNext(Object o) {

        // Each emitted item must be a String path, or this cast throws ClassCastException.
        String filePath = (String) o;
        activity.dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("path", filePath);
        // Sets the result before finish(), so the caller receives the path extra along with the
        // result.
        activity.setResult(4183, intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }
}
