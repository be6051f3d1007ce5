/*
 * Inventory listing with total capacity, free slot count and the item list, plus the inherited
 * error field.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryResponse extends BaseApiModel {

    public int inventoryCapacity;
    public int freeInventorySlots;
    public List<SteamInventoryItemData> data;
}
