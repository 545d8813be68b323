/*
 * Thread that names each instance Segment-1, Segment-2 and onward from a shared counter and lowers
 * itself to background priority before running its task.
 */
package com.lanmedor.core.common;

import java.util.concurrent.atomic.AtomicInteger;

public final class SegmentThread extends Thread {
    public static final AtomicInteger threadCount = new AtomicInteger(1);
    public SegmentThread(Runnable runnable) {
        super(runnable,"Segment-"+threadCount.getAndIncrement());
    }
    @Override public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
