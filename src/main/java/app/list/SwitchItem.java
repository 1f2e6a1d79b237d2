/*
 * TextItem of view type 10001 with a checked flag that SwitchHolder shows.
 */
package app.list;

public class SwitchItem extends TextItem {
    public boolean checked;

    public SwitchItem() {
        super(10001);
    }
}
