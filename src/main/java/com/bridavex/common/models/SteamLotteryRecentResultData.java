/*
 * One recent lottery outcome: prize icon, color and name, creation time and a reference code,
 * keyed by id.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultData {

    public long id;
    public String prizeItemIcon;
    public String prizeItemColor;
    public String prizeItemName;
    public Date createTime;
    public String refCode;
}
