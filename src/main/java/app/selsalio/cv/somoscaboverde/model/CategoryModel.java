/*
 * Read-only category with its id, name and item list; there are no setters, so only reflective
 * deserialization such as Gson fills it.
 */
package app.selsalio.cv.somoscaboverde.model;

import java.util.List;

public class CategoryModel {

    private int id;
    private String name;
    private List<ItemModel> items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ItemModel> getItems() {
        return items;
    }
}
