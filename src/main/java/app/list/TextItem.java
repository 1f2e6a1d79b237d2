/*
 * Plain text row data: title, subtitle and tip strings with chained setters. The no-argument
 * constructor uses view type 10000, while SwitchItem and IconTextItem pass their own types.
 */
package app.list;

/**默认 列表选项*/
public class TextItem extends BaseItem {
    public String title;
    public String subtitle;
    public String tip;

    public TextItem() {
        super(10000);
    }

    public TextItem(int viewType) {
        super(viewType);
    }

    public TextItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public TextItem setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public TextItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
