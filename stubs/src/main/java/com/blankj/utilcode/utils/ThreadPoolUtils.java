/** Stand-in for old utilcode's ThreadPoolUtils (not served): a fixed thread pool. */
package com.blankj.utilcode.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtils {

    public enum Type { FixedThread }

    private final ExecutorService exec;

    public ThreadPoolUtils(Type type, int threads) {
        exec = Executors.newFixedThreadPool(threads);
    }

    public Future<?> submit(Runnable task) {
        return exec.submit(task);
    }
}
