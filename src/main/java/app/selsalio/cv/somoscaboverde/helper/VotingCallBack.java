/*
 * Receives the outcome of an operation as a parsed ResponseGeneric or an error message.
 */
package app.selsalio.cv.somoscaboverde.helper;

import app.selsalio.cv.somoscaboverde.model.Generic.ResponseGeneric;

public interface VotingCallBack {
    public  void onSucess(ResponseGeneric responseGeneric);
    public  void onError(String error);
}
