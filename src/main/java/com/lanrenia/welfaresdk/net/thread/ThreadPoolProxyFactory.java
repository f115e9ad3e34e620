/*
 * Lazily creates one shared ThreadPoolProxy with three threads that exit after 30 idle seconds.
 */
package com.lanrenia.welfaresdk.net.thread;

/**
 * 线程池代理工厂
 */
public class ThreadPoolProxyFactory {

    private static volatile ThreadPoolProxy mCPSThreadPoolProxy;

    /**
     * 统计上报用的线程池(懒加载，全局共用)
     */
    public static ThreadPoolProxy getCPSThreadPoolProxy() {
        // Double-checked locking: volatile makes a pool built under the lock visible to threads
        // that skip the lock.
        if (mCPSThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mCPSThreadPoolProxy == null) {
                    mCPSThreadPoolProxy = new ThreadPoolProxy(3, 3, 30);
                }
            }
        }
        return mCPSThreadPoolProxy;
    }
}
