/*
 * Withdrawal result holding an item data list, plus the inherited error field.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawResponse extends BaseApiModel {

    public ArrayList<SteamInventoryItemData> data;
}
