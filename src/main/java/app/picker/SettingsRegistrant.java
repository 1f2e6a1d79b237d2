/*
 * Minimal component that registers itself as a PreviewService listener in init and ignores every
 * preview state change unless a subclass overrides the handler.
 */
package app.picker;

import app.gallery2.GalleryLoader;
import app.preview.PreviewService;
import app.tool.ToolItem;

public class SettingsRegistrant<T extends GalleryLoader> extends EditorComponent<T> implements PreviewService.Listener, ToolItem {

    public SettingsRegistrant(T holder) {
        super(holder);
    }

    @Override
    public void init() {
        getSettings().addListener(this);
    }

    @Override
    public void onPreviewStateChanged(boolean isOn, float progress) {
    }
}
