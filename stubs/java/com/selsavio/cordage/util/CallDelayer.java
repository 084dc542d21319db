// Stand-in for the host program, which is not to be had: runs a runnable once calls have settled.
package com.selsavio.cordage.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CallDelayer {
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "CallDelayer");
        thread.setDaemon(true);
        return thread;
    });
    private final Runnable runnable;
    private final long minDelay;
    private final long maxDelay;
    private ScheduledFuture<?> pending;
    private long firstCall;

    public CallDelayer(String name, Runnable runnable, long minDelay, long maxDelay) {
        this.runnable = runnable;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    // Runs the runnable minDelay ms after the last call, and at most maxDelay ms after the first one.
    public synchronized void callSoon() {
        long now = System.currentTimeMillis();
        if (pending == null || !pending.cancel(false)) {
            firstCall = now;
        }
        pending = timer.schedule(() -> {
            synchronized (this) {
                pending = null;
            }
            runnable.run();
        }, Math.max(0, Math.min(minDelay, firstCall + maxDelay - now)), TimeUnit.MILLISECONDS);
    }
}
