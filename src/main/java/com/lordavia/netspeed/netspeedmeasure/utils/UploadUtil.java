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
        // The mean of the samples; an empty list gives 0.
        sum2=upsum/Math.max(upspeedList.size(),1);
        return sum2;
    }
}
