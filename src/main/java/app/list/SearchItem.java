/*
 * Item of view type 10009 with a hint. onBack and onSearch do nothing here and are the hooks that
 * SearchHolder calls.
 */
package app.list;

public class SearchItem extends BaseItem {
    public String hint;



    public SearchItem() {
        super(10009);
    }

    public SearchItem setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public void onBack() {

    }

    public void onSearch(String keyword) {

    }
}
