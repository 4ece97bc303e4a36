/*
 * Runs queued HTTP tasks on a shared thread pool. addTask puts work on a static queue, and a
 * dispatcher loop running on the pool takes each task and hands it to the pool. Tasks the pool
 * rejects go back onto the queue. The one instance is created lazily.
 */
package com.norrovex.game.core.net.conn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 1、执行句柄
 * 2、线程池
 * 3、任务队列
 */
public class HttpExecutor implements Runnable {

    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) =
     * 2.
     */
    private final static int CORE_POOL_THREAD = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private final static int MAX_POOL_THREAD = CPU_COUNT * 2 + 1;
    /**
     * The value is in milliseconds, so idle extra threads end after 60 seconds.
     */
    private final static long KEEP_ALIVE_TIME = 60 * 1000;
    private static volatile HttpExecutor instance = null;
    private static final LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();
    private final ExecutorService mExecutor = new ThreadPoolExecutor(
            CORE_POOL_THREAD,
            MAX_POOL_THREAD,
            KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(),

            //任务被线程池拒绝时调用
            (r, executor) -> {
                //将任务重新添加到队列
                addTask(r);
            }
    );

    private HttpExecutor() {
        /**
         * 队列依次取出任务
         */
        mExecutor.execute(this);
    }

    public static HttpExecutor getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field keeps a half-built instance from being
            // seen.
            synchronized (HttpExecutor.class) {
                if (instance == null) {
                    instance = new HttpExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 添加任务到队列
     */
    public void addTask(Runnable r) {
        if (r == null) {
            return;
        }
        try {
            mTaskQueue.put(r);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 依次从队列中取出任务执行
     */
    @Override
    public void run() {
        while (true) {
            try {
                //阻塞式方法
                Runnable r = mTaskQueue.take();
                mExecutor.execute(r);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
