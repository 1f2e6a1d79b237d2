/*
 * Sets up an editing session on a render node. It keeps a map from service class to EditorService,
 * binds each service to itself when registered, and sends incoming images to the export or preview
 * service. setup must run before loadImages or getService is used, because it registers both
 * services. In modes 3, 6 and 7 setup puts export into mode 5. A single bitmap is stored, then
 * shared in mode 5 or previewed otherwise, while more than one URI starts a multi-image load.
 */
package app.gallery2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.telnelor.engine.render.RenderEngineView;
import com.gallaza.gallery.activities.MPixelEditActivity;

import app.engine.node.RenderNode;
import app.picker.EditorComponent;
import node.Effect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.imageexport.ChooserConfig;
import loaders.MultiImageLoader;
import loaders.ShareHelper;
import media.UriUtils;
import services.EditorService;
import services.ExportService;
import app.preview.PreviewService;

public class GalleryLoader
{
  public Bitmap bitmap;
  public HashMap<Class<?>, EditorService> services;
  public MPixelEditActivity activity;
  public RenderNode nodeService;
  public int mode;
  public ArrayList<Bitmap> bitmaps = new ArrayList<>();

  public GalleryLoader(MPixelEditActivity activity, RenderEngineView contentView, int mode)
  {
    this.services = new HashMap<>();
    this.activity = activity;
    this.nodeService = contentView.getRenderNodeService();
    this.mode = mode;
  }

  public GalleryLoader setup()
  {
    this.nodeService.setBackgroundColor(Color.BLACK);

    registerService(ExportService.class, new ExportService());
    registerService(PreviewService.class, new PreviewService());

    if (mode == 3 || mode == 6 || mode == 7)
    {
      getService(ExportService.class).setMode(5);
    }
    return this;
  }

  public void addNode(Effect node)
  {
    nodeService.addChild(node);
  }

  public MPixelEditActivity getActivity()
  {
    return activity;
  }

  public void invalidate()
  {
    nodeService.invalidate();
  }

  /**
   * A component reports a changed value; the view is redrawn.
   */
  public void onComponentValueChanged(EditorComponent component, int value)
  {
    invalidate();
  }

  public int getMode()
  {
    return mode;
  }

  public <T> T getService(Class<T> clazz)
  {
    // The unchecked cast holds because registerService ties each key to an instance of that class;
    // an unregistered class returns null.
    return (T) services.get(clazz);
  }

  public boolean isSpecialMode()
  {
    return mode == 5;
  }

  public Bitmap getBitmap()
  {
    return bitmap;
  }

  public <T extends EditorService> void registerService(Class<T> cls, T service)
  {
    services.put(cls, service);
    service.bind(this);
  }

  public <T extends EditorService> void unregisterService(Class<T> cls)
  {
    EditorService service = services.get(cls);
    if (service != null)
    {
      services.remove(cls);
    }
  }

  public void loadImages(ArrayList<Bitmap> bitmap, List<Uri> uris, ChooserConfig config)
  {
    // Only a list of exactly one bitmap takes the else branch. A null or longer list needs at
    // least two URIs, so a single URI does nothing.
    if (bitmap == null || bitmap.size() != 1)
    {
      if (uris != null && uris.size() > 1)
      {
        MultiImageLoader loader = MultiImageLoader.create(getService(ExportService.class), "", UriUtils.decode(activity, uris));
        loader.start(config);
      }
    }
    else
    {
      // The list grows across calls and is never cleared here.
      bitmaps.addAll(bitmap);
      if (isSpecialMode())
      {
        ShareHelper.show(getService(ExportService.class), "", bitmap.get(0));
      }
      else
      {
        getService(PreviewService.class).showImage(bitmap.get(0));
      }
    }
  }
}
