/*
 * Item of view type 10005 holding the type title, status, title, subtitle and time strings that
 * InfoHolder shows. Each setter returns this, so values can be chained after the constructor.
 */
package app.list;

public class InfoItem extends BaseItem {
    public String typeTitle;
    public String status;
    public String title;
    public String subtitle;
    public String time;

    public InfoItem() {
        super(10005);
    }

    public InfoItem setStatus(String status) {
        this.status = status;
        return this;
    }

    public InfoItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public InfoItem setTime(String time) {
        this.time = time;
        return this;
    }

    public InfoItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfoItem setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
        return this;
    }
}
