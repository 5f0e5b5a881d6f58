/*
 * Body of featured.json; Gson fills items from its items array, otherwise null.
 */
package model;

import java.util.List;

public class FeaturedResponse {
    private List<AppLink> items;

    public List<AppLink> getItems() {
        return items;
    }
}
