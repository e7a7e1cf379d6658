/*
 * Installs a Glide OkHttp loader whose responses report download progress. registerComponents adds
 * an interceptor that wraps every response body in a ProgressResponseBody, whose source counts
 * bytes through ProgressSource. It then replaces Glide's GlideUrl-to-InputStream loader with one
 * that uses this client. Listeners are registered per URL string in ProgressDispatcher's static
 * maps, which all responses share, and forget drops a URL's listener and its last reported step.
 */
package app.image.cache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                // A new dispatcher is made for each response, but its maps are static, so only its
                // main-thread handler is per response.
                final ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                Response.Builder responseBuilder = originalResponse.newBuilder();
                responseBuilder.body(new ProgressResponseBody(request.url(), originalResponse.body(), progressDispatcher));
                return responseBuilder.build();
            }
        });
        OkHttpClient okHttpClient = clientBuilder.build();
        OkHttpUrlLoader.Factory factory =  new OkHttpUrlLoader.Factory(okHttpClient);
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }

    /**
     * ProgressSource clears these entries itself only once a body is read to its end or its full
     * length.
     */
    public static void forget(String url) {
        ProgressDispatcher.listeners.remove(url);
        ProgressDispatcher.lastPercents.remove(url);
    }

    /**
     * An empty type. ProgressSource casts the stored value back to ProgressDispatcher, so the
     * value passed in must be one.
     */
    public interface ProgressTarget {
    }

    public static class ProgressResponseBody extends ResponseBody {
        public final HttpUrl url;
        public final ResponseBody responseBody;
        public final ProgressTarget listener;
        public BufferedSource bufferedSource;


        public ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ProgressTarget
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
        public MediaType contentType() {
            return responseBody.contentType();
        }

        /**
         * The buffered source is built once and cached, so repeated calls share one buffer and one
         * byte counter instead of wrapping the raw source again.
         */
        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(this, responseBody.source()));
            }
            
            return bufferedSource;
        }
    }


    public interface ProgressListener {
        void onProgress(long bytesRead, long expectedLength);

        /**
         * The step size in percent between reports; 0 reports every read.
         */
        float getGranularityPercentage();
    }

    public static class ProgressDispatcher implements ProgressTarget {
        public static final Map<String, ProgressListener> listeners = new HashMap<>();
        public static final Map<String, Long> lastPercents = new HashMap<>();
        /**
         * Posts progress callbacks onto the main thread.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
    }    
}
