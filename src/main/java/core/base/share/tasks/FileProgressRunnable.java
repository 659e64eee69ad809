package core.base.share.tasks;

import core.base.share.server.files.WebFile;

import ss.nscube.webshare.multilayouts.NowReceiveLayout;

/**
 * Runs on the UI thread with a file's new progress (0 to 100) and redraws its row when listed.
 */
public final class FileProgressRunnable implements Runnable {
    private final NowReceiveLayout layout;
    private final WebFile webFile;
    private final int progress;

    public FileProgressRunnable(NowReceiveLayout layout, WebFile webFile, int progress) {
        this.layout = layout;
        this.webFile = webFile;
        this.progress = progress;
    }

    @Override
    public void run() {
        webFile.progress = progress;
        int index = layout.items.indexOf(webFile);
        if (index >= 0) {
            layout.adapter.notifyItemChanged(index);
        }
    }
}
