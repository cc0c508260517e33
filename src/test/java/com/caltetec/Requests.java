package com.caltetec;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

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
 * The app's work off the main thread that has not yet posted its result to the main looper: its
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

    /** a Volley request, from its queue until its response or error is posted to the main thread */
    @Implements(RequestQueue.class)
    public static class Volley {
        @RealObject
        RequestQueue queue;

        @Implementation
        protected <T> Request<T> add(Request<T> request) {
            volley.add(request);
            return reflector(QueueReflector.class, queue).add(request);
        }
    }

    @ForType(RequestQueue.class)
    interface QueueReflector {
        @Direct
        <T> Request<T> add(Request<T> request);
    }

    @Implements(ExecutorDelivery.class)
    public static class Delivery {
        @RealObject
        ExecutorDelivery delivery;

        @Implementation
        protected void postResponse(Request<?> request, Response<?> response, Runnable then) {
            reflector(DeliveryReflector.class, delivery).postResponse(request, response, then);
            volley.remove(request);
        }

        @Implementation
        protected void postError(Request<?> request, VolleyError error) {
            reflector(DeliveryReflector.class, delivery).postError(request, error);
            volley.remove(request);
        }
    }

    @ForType(ExecutorDelivery.class)
    interface DeliveryReflector {
        @Direct
        void postResponse(Request<?> request, Response<?> response, Runnable then);

        @Direct
        void postError(Request<?> request, VolleyError error);
    }
}
