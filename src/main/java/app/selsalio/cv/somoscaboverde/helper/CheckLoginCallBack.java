/*
 * Receives the outcome of a login check: the stored user UUID with its provider, or an error
 * message.
 */
package app.selsalio.cv.somoscaboverde.helper;

import app.selsalio.cv.somoscaboverde.utils.AutenticationProviderEnum;

public interface CheckLoginCallBack {
  public  void onSucess(String Uuid, AutenticationProviderEnum authenticationProviderEnum);
    public  void onError(String error);
}
