// Stand-in for the Fast Android Networking library (not served by any registry): the answer of
// ANRequest.getAsString, called on the Android main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
