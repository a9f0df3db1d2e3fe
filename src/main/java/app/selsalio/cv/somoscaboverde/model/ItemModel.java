/*
 * One item of a category: titles, description, tags, two picture URLs and a voted flag. The fields
 * have no setters and are filled by reflective deserialization; the getters return them unchanged,
 * with null for absent strings.
 */
package app.selsalio.cv.somoscaboverde.model;

public class ItemModel {

    private int id;
    private String title;
    private String subtitle;
    private String description;
    private String tags;
    private String smallPicture;
    private String bigPicture;
    private boolean voted;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public String getSmallPicture() {
        return smallPicture;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public boolean getVoted() {
        return voted;
    }
}
