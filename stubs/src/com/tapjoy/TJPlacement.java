// Stand-in for the Tapjoy SDK's TJPlacement (Tapjoy is not served, and the real one loads content
// from Tapjoy's servers). Content is ready as soon as it is requested; showing it dismisses it at
// once and uses it up, like the real placement.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
