// Stand-in for the Tapjoy SDK's TJActionRequest (Tapjoy is not served); the app only passes it on.
package com.tapjoy;

public interface TJActionRequest {
}
