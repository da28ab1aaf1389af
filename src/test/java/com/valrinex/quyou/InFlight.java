package com.valrinex.quyou;

import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the app's requests in flight, so a test taps on only after every answer has come back. */
final class InFlight {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private InFlight() {
    }

    /** Starts counting on this test's application queue. */
    static void track() {
        COUNT.set(0);
        MyApplication.getInstance().getQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                COUNT.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                COUNT.decrementAndGet();
            }
        });
    }

    /** Idles until every queued request has been answered on the main looper. */
    static void awaitQuiet() {
        assertTrue("requests still in flight", AppTest.idleUntil(() -> COUNT.get() == 0, 10_000));
    }
}
