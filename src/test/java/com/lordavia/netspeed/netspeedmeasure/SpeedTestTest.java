/*
 * Runs a full speed test against a local stub server, then checks the result screen's progress
 * step against the measured download speed. A class setup points the app's ping host and all
 * download and upload URLs at loopback before any test launches. A thread fakes device traffic
 * counters. The test loop idles the looper, hands any started upload service to a Robolectric
 * service controller, and polls for the result screen. The other tests cover a lost network and
 * the result screen's own step rule and back button.
 */
package com.lordavia.netspeed.netspeedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;
import com.lordavia.netspeed.netspeedmeasure.utils.DownloadUtil;
import com.lordavia.netspeed.netspeedmeasure.utils.UploadUtil;
import com.lordavia.netspeed.netspeedmeasure.view.MySeekBar;

import net.gotev.uploadservice.UploadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubs.SpeedTestServer;

public class SpeedTestTest extends AppTestBase {
    /**
     * One server shared by every test in the class and closed after them.
     */
    private static SpeedTestServer server;

    @BeforeClass
    public static void pointAtThisMachine() throws Exception {
        server = new SpeedTestServer(256 * 1024);
        AppConfig.PING_HOST = "127.0.0.1";
        AppConfig.DOWNLOAD_URL_1 = server.url("/1.jpg");
        AppConfig.DOWNLOAD_URL_2 = server.url("/2.jpg");
        AppConfig.DOWNLOAD_URL_3 = server.url("/3.jpg");
        AppConfig.DOWNLOAD_URL_4 = server.url("/4.jpg");
        AppConfig.UPLOAD_URL = server.url("/SpeedTest/index.php");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void testButtonMeasuresPingDownloadUploadAndOpensResult() throws Exception {
        // The upload reads its file from external storage, which must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch().get();

        // The device: about 400 KB/s received while the test runs.
        Thread device = new Thread(() -> {
            // Total received bytes grow by 40 * 1024 = 40,960 every 100 ms, which is 409,600 bytes
            // per second, about 400 KB/s. Sent bytes are kept at a tenth of that.
            int rx = 1_000_000;
            try {
                while (true) {
                    ShadowTrafficStats.setTotalRxBytes(rx += 40 * 1024);
                    ShadowTrafficStats.setTotalTxBytes(rx / 10);
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignored) {
                // the test is over
            }
        });
        device.start();
        try {
            main.findViewById(R.id.btn_test).performClick();
            assertEquals(View.GONE, main.findViewById(R.id.btn_test).getVisibility());

            // Waits up to 90 seconds. The app's startService calls go only into the shadow queue,
            // so each one is fed to a controller by hand. A fresh controller is created when there
            // is none or the last one stopped itself. startCommand gets flags 0 and start id 1.
            ServiceController<UploadService> uploadService = null;
            long end = System.currentTimeMillis() + 90_000;
            Intent result = null;
            while (result == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // The host runs the UploadService that the app started.
                Intent started;
                while ((started = shadowOf(app()).getNextStartedService()) != null) {
                    if (uploadService == null || shadowOf(uploadService.get()).isStoppedBySelf()) {
                        uploadService = Robolectric.buildService(UploadService.class).create();
                    }
                    uploadService.withIntent(started).startCommand(0, 1);
                }
                result = shadowOf(main).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertNotNull("result screen opened", result);

            String ping = ((TextView) main.findViewById(R.id.tv_main_numping)).getText().toString();
            // The ping text must parse as a number above zero.
            assertTrue(ping, Double.parseDouble(ping) > 0);
            List<Integer> downloads = field(main, "download_list");
            assertTrue(downloads.toString(), downloads.size() >= 12);
            // The mean of at least twelve samples must fall between 200 and 800, which brackets
            // the roughly 400 KB/s the traffic thread produces. The main screen shows that same
            // mean.
            int download = DownloadUtil.getavgUtil(downloads);
            assertTrue(downloads.toString(), download > 200 && download < 800);
            assertEquals(download + "", ((TextView) main.findViewById(R.id.tv_main_download)).getText().toString());
            List<Integer> uploads = field(main, "upload_list");
            assertFalse(uploads.isEmpty());
            assertEquals(UploadUtil.getavgUtil(uploads) + "", ((TextView) main.findViewById(R.id.tv_main_upload)).getText().toString());
            // The downloads read whole bodies, and they stop when the download phase ends.
            int downloaded = server.downloads();
            assertTrue("bodies read", downloaded > 0);
            Thread.sleep(1000);
            assertEquals(downloaded, server.downloads());

            assertFalse(server.uploads().isEmpty());
            byte[] image = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "blob.jpg").toPath());
            // ISO_8859_1 maps each byte to one char, so the file's bytes can be found exactly
            // inside the multipart body, after the fileToUpload part header naming blob.jpg.
            String body = new String(server.uploads().get(0), StandardCharsets.ISO_8859_1);
            assertTrue(body.contains("name=\"fileToUpload\"; filename=\"blob.jpg\""));
            assertTrue(body.contains(new String(image, StandardCharsets.ISO_8859_1)));
            assertEquals(View.VISIBLE, main.findViewById(R.id.btn_test).getVisibility());

            assertEquals(TestPing.class.getName(), result.getComponent().getClassName());
            // The result screen is built from the intent the main screen started and must show the
            // same ping, download and upload values.
            TestPing screen = Robolectric.buildActivity(TestPing.class, result).setup().get();
            assertEquals(ping, ((TextView) screen.findViewById(R.id.tv_test_numping)).getText().toString());
            assertEquals(download + "", ((TextView) screen.findViewById(R.id.tv_test_download)).getText().toString());
            assertEquals(UploadUtil.getavgUtil(uploads) + "", ((TextView) screen.findViewById(R.id.tv_test_upload)).getText().toString());
            MySeekBar seekBar = screen.findViewById(R.id.myseekbar);
            // Traced: a mean of 400 gives 50, 300 gives 40 and 250 gives 30. The bar is polled in
            // real time until it reaches that step.
            int step = download > 393.216 ? 50 : download > 262.144 ? 40 : 30;
            idleUntil("the seek bar", 10_000, () -> seekBar.getProgress() == step);
        } finally {
            device.interrupt();
        }
    }

    @Test
    public void noNetworkShowsToastAndResetsScreen() {
        MainActivity main = launch().get();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        idleUntil("the watcher's toast", 5000, () -> ShadowToast.getLatestToast() != null);
        ShadowToast.reset();

        main.findViewById(R.id.btn_test).performClick();
        idleUntil("the toast", 5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常,请重新测试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_test).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_main_waiting).getVisibility());
        assertNull(main.findViewById(R.id.tv_main_numping).getAnimation());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_main_numping)).getText().toString());
    }

    @Test
    public void resultScreenStepFollowsDownloadSpeed() {
        // Pairs of download extra and expected bar step. The boundaries are traced: 65 gives 5 and
        // 66 gives 10, while 1310 gives 90 and 1311 gives 100.
        int[][] cases = {{0, 5}, {65, 5}, {66, 10}, {1310, 90}, {1311, 100}};
        for (int[] c : cases) {
            MySeekBar seekBar = Robolectric.buildActivity(TestPing.class,
                    new Intent(app(), TestPing.class).putExtra("download", c[0])).setup().get().findViewById(R.id.myseekbar);
            idleUntil("step " + c[1] + " for " + c[0], 10_000, () -> seekBar.getProgress() == c[1]);
        }
    }

    @Test
    public void resultScreenBackClosesIt() {
        TestPing screen = Robolectric.buildActivity(TestPing.class,
                new Intent(app(), TestPing.class).putExtra("download", 70).putExtra("ping", "0.04")).setup().get();
        pressToolbarBack(screen.findViewById(R.id.toolbar_test));
        assertTrue(screen.isFinishing());
    }
}
