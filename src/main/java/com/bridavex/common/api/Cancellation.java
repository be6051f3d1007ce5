/*
 * Lets an ApiCallback owner silence its callbacks after a call is abandoned.
 */
package com.bridavex.common.api;

public interface Cancellation {
    boolean isCancelled();
}
