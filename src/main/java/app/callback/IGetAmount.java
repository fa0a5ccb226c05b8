/*
 * Listener that receives the parsed amount as an int, or a localized error text.
 */
package app.callback;

public interface IGetAmount {
    void onSuccess(int amountLimit);
    void onError(String errorMessage);
}
