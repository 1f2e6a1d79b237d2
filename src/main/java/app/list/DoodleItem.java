/*
 * Item of view type 10010 carrying the artwork to show. showUser, true by default, lets
 * DoodleHolder show the author panel when the art has a user.
 */
package app.list;

import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;

public class DoodleItem extends RenderItem {
    public DoodleArtInfo artInfo;
    public boolean showUser = true;

    public DoodleItem(MBaseActivity ac, DoodleArtInfo artInfo) {
        super(10010);
        this.artInfo = artInfo;
    }
}
