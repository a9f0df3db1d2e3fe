package app.selsalio.cv.somoscaboverde.model;

//dados da conta devolvidos pelo login, registo e informação da conta
public class LoginFormModel {

    private String uuid;
    private String name;
    private String identifier;
    private String pictureUrl;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
