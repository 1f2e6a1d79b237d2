/*
 * Base for panels shown in the activity's container. Inflating clears the container, inflates a
 * layout into it and can make it visible, while clearContainer hides and empties it. When
 * hideOnExit is set, show hides the activity overlay and dismiss shows it again.
 */
package app.pixelart.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnelor.pixelart.activities.PixelEditActivity;

import app.util.ViewUtils;

public class OverlayPanel
{
  public boolean hideOnExit = false;

  public PixelEditActivity activity;
  public View view;

  public OverlayPanel(PixelEditActivity activity)
  {
    this.activity = activity;
  }

  public void dismiss()
  {
    if (this.hideOnExit)
    {
      this.activity.showOverlay();
    }
  }

  public View inflateView(int layoutId, boolean forceExclusive)
  {
    return inflateIntoContainer(layoutId, forceExclusive, true);
  }

  public View inflateIntoContainer(int layoutId, boolean forceExclusive, boolean makeVisible)
  {
    ViewGroup container = this.activity.getContainer();
    container.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(this.activity);
    // With forceExclusive true, LayoutInflater attaches the layout and returns the container
    // rather than the layout's root view.
    this.view = inflater.inflate(layoutId, container, forceExclusive);
    if (makeVisible)
    {
      ViewUtils.setVisibility(container, View.VISIBLE);
    }

    return this.view;
  }

  public void clearContainer()
  {
    ViewGroup container = this.activity.getContainer();
    ViewUtils.setVisibility(container, View.GONE);
    container.removeAllViews();
  }

  public void setViewVisible(boolean visible)
  {
    if (this.view == null)
    {
      return;
    }

    this.view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void show()
  {
    if (this.hideOnExit)
    {
      this.activity.hideOverlay();
    }
  }
}
