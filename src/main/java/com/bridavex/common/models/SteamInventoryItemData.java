/*
 * One inventory item with display data, type, state, payment and timestamps, plus a local selected
 * flag. Equality and hashing use only id.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryItemData {

    public long id;
    public String iconUrl;
    public String iconLargeUrl;
    public String nameColor;
    public String marketName;
    public String extra;
    public SteamInventoryItemType type;
    public String steamItemType;
    public SteamInventoryItemState state;
    public long erasePayment;
    public Date receivedTime;
    public Date transferredTime;
    public Date transferExpireTime;

    public boolean selected;

    /**
     * Only STEAM_ITEM entries in LOST, TRANSFER_FAILED or IN_USER_INVENTORY qualify. For example,
     * a STEAM_ITEM in IN_TRADE_OFFER returns false, and so does a G2A_CODE in any state.
     */
    public boolean canSelect() {
        return (this.state == SteamInventoryItemState.TRANSFER_FAILED || this.state == SteamInventoryItemState.IN_USER_INVENTORY || this.state == SteamInventoryItemState.LOST) && this.type == SteamInventoryItemType.STEAM_ITEM;
    }

    /**
     * Items with the same id are equal even if other fields differ, so sets and maps collapse them
     * into one entry.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SteamInventoryItemData && ((SteamInventoryItemData)o).id == this.id;
    }

    /**
     * Hashes id alone, consistent with equals.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
