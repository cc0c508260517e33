package com.caltetec;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;

/**
 * The app's work off the main thread that has not yet handed its result to the main looper: its
 * AsyncTasks, OkHttp calls and Volley requests. The shadows below are registered in robolectric.properties.
 */
public final class Requests {

    private static final AtomicInteger tasks = new AtomicInteger();
    private static final Set<Dispatcher> dispatchers = ConcurrentHashMap.newKeySet();
    private static final Set<Request<?>> volley = ConcurrentHashMap.newKeySet();

    /** AsyncTask's own serial executor; a task's result is posted to the main looper before it ends */
    static void execute(Runnable task) {
        tasks.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                tasks.decrementAndGet();
            }
        });
    }

    static int pending() {
        int n = tasks.get() + volley.size();
        for (Dispatcher d : dispatchers)
            n += d.runningCallsCount() + d.queuedCallsCount();
        return n;
    }

    /** an OkHttp client's dispatcher, known once it runs a call; a call ends after its callback returns */
    @Implements(Dispatcher.class)
    public static class OkHttp {
        @RealObject
        Dispatcher dispatcher;

        @Implementation
        protected synchronized ExecutorService executorService() {
            dispatchers.add(dispatcher);
            return reflector(DispatcherReflector.class, dispatcher).executorService();
        }
    }

    @ForType(Dispatcher.class)
    interface DispatcherReflector {
        @Direct
        ExecutorService executorService();
    }

    /** a Volley request ends when its response or error has been delivered on the main thread */
    @Implements(RequestQueue.class)
    public static class Volley {
        @RealObject
        RequestQueue queue;

        @Implementation
        protected <T> Request<T> add(Request<T> request) {
            volley.add(request);
            return reflector(QueueReflector.class, queue).add(request);
        }

        @Implementation
        protected <T> void finish(Request<T> request) {
            reflector(QueueReflector.class, queue).finish(request);
            volley.remove(request);
        }
    }

    @ForType(RequestQueue.class)
    interface QueueReflector {
        @Direct
        <T> Request<T> add(Request<T> request);

        @Direct
        <T> void finish(Request<T> request);
    }
}
