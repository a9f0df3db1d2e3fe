package app.selsalio.cv.somoscaboverde.model.Generic;

//classe generica para a rsposta dos webservices 
public class ResponseGeneric extends ResponseModel {
}
