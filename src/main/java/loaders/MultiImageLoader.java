/*
 * Holds a service, a name and picked bitmaps, and moves the first few of them into the service
 * host's bitmap list.
 */
package loaders;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.imageexport.ChooserConfig;
import services.ExportService;

/** Imports several picked images into the editor host's image list. */
public class MultiImageLoader {

    public ExportService service;
    public String name;
    public ArrayList<Bitmap> bitmaps;

    /**
     * The fields are assigned straight from the arguments, so the list is shared with the caller.
     */
    public static MultiImageLoader create(ExportService service, String name, ArrayList<Bitmap> bitmaps) {
        MultiImageLoader loader = new MultiImageLoader();
        loader.service = service;
        loader.name = name;
        loader.bitmaps = bitmaps;
        return loader;
    }

    /** Adds at most config.maxSelectable of the images to the host. */
    public void start(ChooserConfig config) {
        // For example, 5 bitmaps with maxSelectable 3 adds the first 3; the rest are dropped.
        int count = Math.min(bitmaps.size(), config.maxSelectable);
        // Adds to whatever the host already holds; nothing is cleared first.
        service.host.bitmaps.addAll(bitmaps.subList(0, count));
    }
}
