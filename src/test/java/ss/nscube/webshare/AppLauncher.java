package ss.nscube.webshare;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import core.common.app.screens.MainVibeActivity;
import core.common.app.server.WebServer;
import ss.nscube.webshare.activities.LaunchActivity;

/**
 * The start command (see README): runs the app in Robolectric for launch.seconds while its server serves on
 * 127.0.0.1:launch.port, and prints the main screen's texts when they change. Not a test: surefire runs it only
 * when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        // Set before AppHost.start, which creates the service that starts the server.
        WebServer.setHost("127.0.0.1");
        // Integer.getInteger reads the launch.port system property; an unset or unparsable value
        // gives 8080.
        WebServer.setPort(Integer.getInteger("launch.port", 8080));
        TestFiles.register();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String text = System.getProperty("launch.text");
        String file = System.getProperty("launch.file");
        // launch.text wins when both properties are set; with neither, the app starts as it would
        // from the launcher.
        if (text != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        } else if (file != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("*/*")
                    .putExtra(Intent.EXTRA_STREAM, TestFiles.uriOf(new File(file).getAbsoluteFile()));
        }
        ActivityController<LaunchActivity> app = AppHost.start(intent);
        // Index 0 is the bottom of the screen stack, where the main screen sits after launch; the
        // cast fails otherwise.
        MainVibeActivity main = (MainVibeActivity) app.get().navigator().getActivityStack().get(0);
        System.out.println("Serving on http://127.0.0.1:" + app.get().getServer().getListeningPort() + "/");
        // Example: launch.seconds 30 runs the loop until 30,000 ms after this line.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 60L);
        String shown = "";
        while (System.currentTimeMillis() < end) {
            AppHost.idle(100);
            // The real sleep lets the server and loader threads make progress between looper runs.
            Thread.sleep(100);
            String screen = main.addressView.getText() + "\n" + main.receivedTextView.getText() + "\n" + main.selectedView.getText();
            if (!screen.equals(shown)) {
                System.out.println("--- main screen ---\n" + screen);
                shown = screen;
            }
        }
        app.pause().stop().destroy();
        AppHost.idle(100);
        AppHost.service.destroy();
    }
}
