/*
 * Carries one SteamLotteryInfo in a public, mutable field set at construction.
 */
package com.bridavex.common.events;

import com.bridavex.common.models.SteamLotteryInfo;

public class LotteryInfoHolder {
    public SteamLotteryInfo info;
    public LotteryInfoHolder(SteamLotteryInfo info){
        this.info = info;
    }
}
