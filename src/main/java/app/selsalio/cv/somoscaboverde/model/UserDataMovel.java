package app.selsalio.cv.somoscaboverde.model;

import app.selsalio.cv.somoscaboverde.model.Generic.ResponseModel;

//APPLOGIN: a conta em getResponseData(); FACEBOOK: os campos do "me" (name, email, picture.data.url) no topo
public class UserDataMovel extends ResponseModel<LoginFormModel> {

    private String name;
    private String email;
    private Picture picture;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
