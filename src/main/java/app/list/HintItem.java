/*
 * Item of view type 10008 holding the hint that HintHolder shows.
 */
package app.list;

public class HintItem extends BaseItem {
    public String hint;

    public HintItem() {
        super(10008);
    }

    public HintItem setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
