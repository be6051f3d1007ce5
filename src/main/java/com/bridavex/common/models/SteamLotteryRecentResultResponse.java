/*
 * Wraps the list of recent lottery outcomes together with the inherited error field.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultResponse extends BaseApiModel {

    public List<SteamLotteryRecentResultData> data;
}
