package app.selsalio.cv.somoscaboverde.model.Generic;

//envelope das respostas dos webservices: status, mensagem e dados
public class ResponseModel<T> {

    private boolean status;
    private String statusMessage;
    private T responseData;

    public boolean isStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public T getResponseData() {
        return responseData;
    }
}
