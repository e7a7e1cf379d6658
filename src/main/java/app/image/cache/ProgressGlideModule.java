package app.image.cache;

import a.f.a.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import u2.b0;
import u2.g0;
import u2.h0;
import u2.u;
import u2.v;
import u2.w;
import u2.y;

import buffers.h;
import buffers.o;

/**
 * Registers a loader factory whose client interceptor wraps every response body in
 * ProgressResponseBody. Reading that body then reports download progress to listeners registered
 * under the request url.
 */
public class ProgressGlideModule extends a.f.a.u.a_2 {
    @Override
    public void a(Context context, a.f.a.e glide, k registry) {
        y.b clientBuilder = new y.b();
        clientBuilder.f.add(new v() {
            @Override
            public g0 intercept(v.a_2 chain) {
                b0 request = ((u2.m0.f.f) chain).f;
                g0 originalResponse = ((u2.m0.f.f) chain).a(request);
                // A new dispatcher is made per response. The listener and percent maps are static,
                // so every response shares the same registrations.
                final ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                g0.a_2 responseBuilder = new g0.a_2(originalResponse);
                responseBuilder.g = new ProgressResponseBody(request.a_5, originalResponse.Y0, progressDispatcher);
                return responseBuilder.a();
            }
        });
        y okHttpClient = new y(clientBuilder);
        a.f.a.r.a.b.a_2 factory =  new a.f.a.r.a.b.a_2(okHttpClient);
        registry.a_5.b(a.f.a.s.o.g.class, InputStream.class, factory);
    }

    /**
     * Drops the listener and last reported step for url. Otherwise they stay in the static maps
     * until a download of that url completes.
     */
    public static void forget(String url) {
        ProgressDispatcher.listeners.remove(url);
        ProgressDispatcher.lastPercents.remove(url);
    }

    public interface ProgressTarget {
    }

    public static class ProgressResponseBody extends h0 {
        public final u url;
        public final h0 responseBody;
        public final ProgressTarget listener;
        public h bufferedSource;


        public ProgressResponseBody(u url, h0 responseBody, ProgressTarget
                listener) {
            this.url = url;
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public w contentType() {
            return responseBody.contentType();
        }

        @Override
        public h source() {
            // Wrapped once and cached, so repeated source() calls share one byte counter.
            if (bufferedSource == null) {
                bufferedSource = o.a(new ProgressSource(this, responseBody.source()));
            }
            
            return bufferedSource;
        }
    }


    public interface ProgressListener {
        void onProgress(long bytesRead, long expectedLength);

        /**
         * Step size in percent between reports; 0 reports every read.
         */
        float getGranularityPercentage();
    }

    public static class ProgressDispatcher implements ProgressTarget {
        public static final Map<String, ProgressListener> listeners = new HashMap<>();
        public static final Map<String, Long> lastPercents = new HashMap<>();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
    }    
}
