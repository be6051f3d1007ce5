/*
 * Request body naming the item ids to withdraw, each at most once since it is a Set.
 */
package com.bridavex.common.models;

import java.util.Set;

public class WithdrawRequest {
    public Set<Long> ids;
}
