/*
 * Wraps a ThreadPoolExecutor whose queue is unbounded, so no threads beyond corePoolSize are ever
 * started and extra tasks wait in the queue. A null task is ignored.
 */
package com.lanrenia.welfaresdk.net.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理：任务在后台线程中执行
 */
public class ThreadPoolProxy {

    private final ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even core threads exit after keepAliveTime idle seconds; this requires
        // keepAliveTime above zero, or the call throws.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        if (task != null) {
            mExecutor.execute(task);
        }
    }
}
