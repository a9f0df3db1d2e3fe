/*
 * Delivers the outcome of an account lookup: raw JSON text or an error message.
 */
package app.selsalio.cv.somoscaboverde.helper;

public interface AccountInfoCallback {
    public void onSucess(String jsonResponse);
    public void onError(String error);
}
