package com.lordavia.netspeed.netspeedmeasure.utils;

import java.util.List;

public class UploadUtil {
    public static int getavgUtil(List<Integer> upspeedList) {
        int upsum = 0;
        int sum2=0;
        for (int i:upspeedList
                ) {
            upsum+=i;

        }
        // The divisor is a fixed 20 whatever the list size, so a list of 10 samples gives half
        // their mean.
        sum2=upsum/20;
        return sum2;
    }
}
