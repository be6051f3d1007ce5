/*
 * Lottery attempt result: updated lottery info, the item won, and a nullable prize payment and
 * balance.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryResultData extends BaseApiModel {

    public SteamLotteryInfo info;
    public SteamInventoryItemData item;
    public Long prizePayment;
    public Long userBalance;
}
