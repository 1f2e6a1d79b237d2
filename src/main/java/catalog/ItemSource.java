/*
 * Pairs a thumbnail style number with the list of items shown in one strip.
 */
package catalog;

import java.util.ArrayList;

import model.ItemInfo;

/**
 * The items of a thumbnail strip; type is the thumbnail style.
 */
public class ItemSource {
    public int type;
    public ArrayList<ItemInfo> items = new ArrayList<>();
}
