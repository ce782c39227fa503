/*
 * Checks three pure helpers. Pingutil.getping takes the average from the summary line of either
 * Linux or toybox ping output and gives "error" for null. DownloadUtil and UploadUtil average
 * integer samples and give 0 for an empty list.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class SpeedRulesTest {

    @Test
    public void pingAverageIsReadFromPingOutput() {
        // MainActivity joins ping's lines without line breaks.
        String linux = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.025 ms"
                + "--- 127.0.0.1 ping statistics ---3 packets transmitted, 3 received, 0% packet loss, time 2030ms"
                + "rtt min/avg/max/mdev = 0.025/0.033/0.039/0.006 ms";
        // In min/avg/max/mdev = 0.025/0.033/0.039/0.006, the second value, 0.033, is returned as
        // text.
        assertEquals("0.033", Pingutil.getping(linux));
        String toybox = "--- 162.159.211.75 ping statistics ---3 packets transmitted, 3 received, 0% packet loss"
                + "round-trip min/avg/max = 12.1/15.75/20.3 ms";
        // Toybox has no mdev field, but the average is still the second value: 15.75.
        assertEquals("15.75", Pingutil.getping(toybox));
        assertEquals("error", Pingutil.getping(null));
    }

    @Test
    public void downloadAverageIsTheWholeMeanAndZeroWithoutSamples() {
        assertEquals(0, DownloadUtil.getavgUtil(Collections.<Integer>emptyList()));
        // (399 + 400 + 402) / 3 = 1201 / 3 ≈ 400.3, whose whole part is 400.
        assertEquals(400, DownloadUtil.getavgUtil(Arrays.asList(399, 400, 402)));
    }

    @Test
    public void uploadAverageIsTheMeanOfAnyNumberOfSamples() {
        assertEquals(0, UploadUtil.getavgUtil(Collections.<Integer>emptyList()));
        assertEquals(100, UploadUtil.getavgUtil(Collections.nCopies(10, 100)));
        // (100 + 200 + 300) / 3 = 200, and ten equal samples average to their own value.
        assertEquals(200, UploadUtil.getavgUtil(Arrays.asList(100, 200, 300)));
    }
}
