// Stand-in for the Facebook SDK's FacebookCallback (the real SDK needs the Facebook app and
// servers).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
