// Stand-in for the Tapjoy SDK's TJSetUserIDListener (Tapjoy is not served).
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String message);
}
