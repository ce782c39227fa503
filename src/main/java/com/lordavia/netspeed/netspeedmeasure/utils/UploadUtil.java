package com.lordavia.netspeed.netspeedmeasure.utils;

import java.util.List;

public class UploadUtil {
    public static int getavgUtil(List<Integer> upspeedList) {
        // The same mean as the download samples'; an empty list gives 0.
        return DownloadUtil.getavgUtil(upspeedList);
    }
}
