/*
 * Gives the integer mean of a list of speed samples.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

import java.util.List;

public class DownloadUtil {
    public static int getavgUtil(List<Integer> downspeedList) {
        int downsum = 0;
        for (int i:downspeedList
                ) {
            downsum+=i;

        }
        // An empty list divides by 1 and gives 0, and samples 3, 4, 4 give 11/3 = 3.
        return downsum / (downspeedList.isEmpty() ? 1 : downspeedList.size());
    }
}
