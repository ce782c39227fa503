package com.lordavia.netspeed.netspeedmeasure.utils;

import java.util.List;

public class DownloadUtil {
    public static int getavgUtil(List<Integer> downspeedList) {
        int downsum = 0;
        int sum2=0;
        for (int i:downspeedList
                ) {
            downsum+=i;

        }
        // An empty list divides by 1 instead of 0, so the result is 0 rather than an
        // ArithmeticException. The sum is an int and can overflow on very long or large lists.
        sum2=downsum/ ((downspeedList.size()==0)?(downspeedList.size()+1
        ):downspeedList.size());
        return sum2;
    }
}
