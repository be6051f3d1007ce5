/*
 * Two item kinds; canSelect treats only STEAM_ITEM as selectable.
 */
package com.bridavex.common.models;

public enum SteamInventoryItemType {

    STEAM_ITEM,
    G2A_CODE
}
