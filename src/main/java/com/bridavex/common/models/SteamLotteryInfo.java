/*
 * Lottery state: whether the inventory has room, plus app details keyed by string id.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryInfo extends BaseApiModel {

    public boolean hasInventoryRoom;
    public Map<String, SteamAppInfo> info;
}
