// Stand-in for the Fast Android Networking library (not served by any registry): the entry point
// the app calls; ANRequest hands the HTTP work on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: the OkHttp client behind the requests needs no Context. */
    public static void initialize(Context context) {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    /** A form-encoded POST. */
    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    /** A multipart/form-data POST. */
    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder("UPLOAD", url);
    }

    /** Cancels the pending requests with this tag; they answer nothing. */
    public static void forceCancel(Object tag) {
        ANRequest.cancel(tag);
    }
}
