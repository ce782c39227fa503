/*
 * Holds one process-wide pool of four worker threads, shared through a static getter.
 */
package com.lordavia.core.service.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Lordavia {
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(4);

    public static ExecutorService getThreadPool() {
        return mThreadPool;
    }
}
