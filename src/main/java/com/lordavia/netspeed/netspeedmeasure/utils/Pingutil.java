/*
 * Extracts the second slash-separated field after the last equals sign of a ping summary line.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

public class Pingutil {
    public static String getping(String pingString) {
        String pingtime = null;
        String pingback = null;
        String pingfinal=null;
        int time;
        if (pingString != null) {
            // For example, "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" yields "3.4", and null
            // input yields "error".
            time = pingString.lastIndexOf("=");
            pingtime = pingString.substring(time + 1, pingString.length());
            pingback = pingtime.substring(pingtime.indexOf("/") + 1);
            pingfinal = pingback.substring(0,pingback.indexOf("/"));
        } else {
            pingfinal="error";
        }
        return pingfinal;
    }
}
