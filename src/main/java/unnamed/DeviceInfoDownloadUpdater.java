/*
 * When run, refreshes a DeviceInfoView's download button, enabling it unless the view model's
 * active downloads include the stored download name.
 */
package unnamed;

import de.quadato.smokerapp.core.model.ActiveDownloads;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoView;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public final class DeviceInfoDownloadUpdater implements Runnable {
    public final DeviceInfoView view;
    public final String downloadName;

    public DeviceInfoDownloadUpdater(DeviceInfoView view, String downloadName) {
        this.view = view;
        this.downloadName = downloadName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The button and the downloads are read when run, not at construction, so the view's
        // current state applies.
        AutoSizeImageButton downloadButton = this.view.downloadButton;
        ActiveDownloads activeDownloads = this.view.viewModel.getDownloads();
        boolean enabled = true;
        if (downloadButton != null) {
            // With no download list or no name there is nothing to match, so the button is
            // enabled. A name that is downloading disables it, and a missing button leaves
            // everything untouched.
            if (activeDownloads == null || this.downloadName == null) {
                downloadButton.setEnabled(true);
            } else {
                if (activeDownloads.isDownloading(this.downloadName)) {
                    enabled = false;
                }
                downloadButton.setEnabled(enabled);
            }
        }
    }
}
