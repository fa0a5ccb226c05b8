/*
 * Callback contract that delivers a string result on success or an error message.
 */
package app.callback;

public interface IAmountCallback {
    void onResult(String message);
    void onError(String message);
}
