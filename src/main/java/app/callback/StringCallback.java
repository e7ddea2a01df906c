/*
 * A single-method callback that delivers one String result, so a lambda can implement it.
 */
package app.callback;

public interface StringCallback {

    void onResult(String value);
}
