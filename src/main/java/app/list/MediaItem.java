/*
 * Item of view type 10007 carrying a media uri, its type and a loaded flag.
 */
package app.list;

import android.net.Uri;

public class MediaItem extends BaseItem {
    public boolean loaded = false;
    public Uri uri;
    public int mediaType;

    public MediaItem() {
        super(10007);

    }
}
