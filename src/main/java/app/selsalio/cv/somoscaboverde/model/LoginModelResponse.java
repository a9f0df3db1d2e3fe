/*
 * Fixes the payload type of ResponseModel to LoginFormModel; ParseUserSignInData reads JSON into
 * it with Gson.
 */
package app.selsalio.cv.somoscaboverde.model;

import app.selsalio.cv.somoscaboverde.model.Generic.ResponseModel;

public class LoginModelResponse extends ResponseModel<LoginFormModel > {
}
