// Stand-in for the Fast Android Networking library (not served by any registry): the request
// builder and the built request; the call runs on OkHttp's threads and answers on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    // Daemon threads, so a pending call never keeps the JVM alive.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), runnable -> {
                        Thread thread = new Thread(runnable, "AndroidNetworking");
                        thread.setDaemon(true);
                        return thread;
                    })))
            .build();
    private static final Set<ANRequest> PENDING = ConcurrentHashMap.newKeySet();

    private final Builder builder;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    /** Cancels the pending requests with this tag (called by AndroidNetworking.forceCancel). */
    public static void cancel(Object tag) {
        for (ANRequest request : PENDING) {
            if (tag != null && tag.equals(request.builder.tag)) {
                request.cancelled = true;
                PENDING.remove(request);
                Call c = request.call;
                if (c != null) c.cancel();
            }
        }
    }

    /** Runs the request; the listener hears the body of a 2xx answer, or an ANError. */
    public void getAsString(final StringRequestListener listener) {
        PENDING.add(this);
        try {
            call = CLIENT.newCall(builder.toRequest());
        } catch (RuntimeException e) {
            deliver(listener, null, new ANError(message(e), 0, null));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(listener, null, new ANError(message(e), 0, null));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        deliver(listener, text, null);
                    } else {
                        deliver(listener, null, new ANError("HTTP " + response.code(), response.code(), text));
                    }
                } catch (IOException e) {
                    deliver(listener, null, new ANError(message(e), 0, null));
                }
            }
        });
    }

    private void deliver(final StringRequestListener listener, final String response, final ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PENDING.remove(this) || cancelled) return;
            if (error == null) listener.onResponse(response);
            else listener.onError(error);
        });
    }

    private static String message(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Builder of AndroidNetworking.get ("GET"), post ("POST", form-encoded) and upload ("UPLOAD", multipart). */
    public static class Builder {

        private final String method;
        private final String url;
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private Object tag;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** Replaces "{name}" in the URL; '/' in the value stays as is. */
        public Builder addPathParameter(String name, String value) {
            pathParameters.put(name, text(value));
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            queryParameters.put(name, text(value));
            return this;
        }

        public Builder addHeaders(String name, String value) {
            headers.put(name, text(value));
            return this;
        }

        /** Form fields of a post. */
        public Builder addBodyParameter(Map<?, ?> values) {
            return putAll(values);
        }

        /** Text parts of an upload. */
        public Builder addMultipartParameter(String name, String value) {
            parameters.put(name, text(value));
            return this;
        }

        public Builder addMultipartParameter(Map<?, ?> values) {
            return putAll(values);
        }

        /** A file part of an upload; a null file adds nothing. */
        public Builder addMultipartFile(String name, File file) {
            if (file != null) files.put(name, file);
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * In this stub the priority is ignored; in the library it orders requests that are waiting
         * in its executor.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        private Builder putAll(Map<?, ?> values) {
            if (values != null) values.forEach((k, v) -> parameters.put(text(k), text(v)));
            return this;
        }

        Request toRequest() {
            String target = url;
            for (Map.Entry<String, String> e : pathParameters.entrySet()) {
                target = target.replace("{" + e.getKey() + "}", encodePath(e.getValue()));
            }
            HttpUrl parsed = HttpUrl.parse(target);
            if (parsed == null) throw new IllegalArgumentException("Not an http(s) URL: " + target);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            queryParameters.forEach(urlBuilder::addQueryParameter);
            Request.Builder request = new Request.Builder().url(urlBuilder.build());
            headers.forEach(request::addHeader);
            if (method.equals("POST") || (method.equals("UPLOAD") && parameters.isEmpty() && files.isEmpty())) {
                FormBody.Builder form = new FormBody.Builder();
                parameters.forEach(form::add);
                request.post(form.build());
            } else if (method.equals("UPLOAD")) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                parameters.forEach(multipart::addFormDataPart);
                files.forEach((name, file) -> {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(name, file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                });
                request.post(multipart.build());
            }
            return request.build();
        }

        private static String encodePath(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("%2F", "/");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
