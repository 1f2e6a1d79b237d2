/*
 * Export presenter whose startExport checks permission and storage before saving the PNG through
 * checkPermissionAndExport.
 */
package app.pixelart.panels;

import com.telnelor.pixelart.activities.ExportPixelActivity;

public class PermissionExportController
        extends ExportPixelPresenter {
    public PermissionExportController(ExportPixelActivity activity) {
        super(activity);
    }

    @Override
    public void startExport() {
        this.checkPermissionAndExport();
    }
}
