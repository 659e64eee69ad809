package core.base.share.tasks;

import core.base.share.server.files.WebFile;

import ss.nscube.webshare.multilayouts.NowReceiveLayout;

/**
 * Runs on the UI thread after a file of the store changed: a listed file has its row redrawn, a
 * new one makes the layout reload the whole list.
 */
public final class FileUpdateRunnable implements Runnable {
    private final NowReceiveLayout layout;
    private final WebFile webFile;

    public FileUpdateRunnable(NowReceiveLayout layout, WebFile webFile) {
        this.layout = layout;
        this.webFile = webFile;
    }

    @Override
    public void run() {
        int index = layout.items.indexOf(webFile);
        if (index >= 0) {
            layout.adapter.notifyItemChanged(index);
        } else {
            layout.refresh();
        }
    }
}
