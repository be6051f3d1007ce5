// Stand-in for Google Play services' ResultCallback (the real library needs the Google Play
// services app).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
