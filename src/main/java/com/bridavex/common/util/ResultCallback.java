/*
 * Result-or-failure callback; UiUtils.fetchAdvertisingId invokes it from its background worker
 * thread.
 */
package com.bridavex.common.util;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable exception);
}
