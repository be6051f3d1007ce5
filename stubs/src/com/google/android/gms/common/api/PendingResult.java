// Stand-in for Google Play services' PendingResult (the real library needs the Google Play
// services app).
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
