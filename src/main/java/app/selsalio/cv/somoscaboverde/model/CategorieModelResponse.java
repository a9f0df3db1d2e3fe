/*
 * Fixes the payload type of ResponseModel to a list of CategoryModel items.
 */
package app.selsalio.cv.somoscaboverde.model;

import app.selsalio.cv.somoscaboverde.model.Generic.ResponseModel;

import java.util.List;

public class CategorieModelResponse extends ResponseModel<List<CategoryModel>> {
}
