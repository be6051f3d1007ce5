/*
 * Disenchant result with the updated inventory capacity, free slots, user balance and item list,
 * plus the inherited error field.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantResponse extends BaseApiModel {

    public int inventoryCapacity;
    public int freeInventorySlots;
    public long userBalance;
    public ArrayList<SteamInventoryItemData> data;
}
