/*
 * Subclass of PixelData whose constructors and undo and addItem overrides each forward straight to
 * the parent, adding no state or behaviour of its own.
 */
package app.pixel;

import java.io.File;

import elrotra.tools.Stroke;

public class PixelDataEditor extends PixelData {

    public PixelDataEditor(File file) {
        super(file);
    }

    public PixelDataEditor(File file, boolean async) {
        super(file, async);
    }

    public PixelDataEditor(PixelHeader pixelHeader, boolean sync) {
        super(pixelHeader, sync);
    }

    public PixelDataEditor(PixelHeader pixelHeader) {
        super(pixelHeader);
    }

    @Override
    public void undo() {
        super.undo();
    }

    @Override
    public void addItem(Stroke item) {
        super.addItem(item);
    }
}
