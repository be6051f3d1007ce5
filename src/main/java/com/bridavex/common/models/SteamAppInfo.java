/*
 * Per-app lottery details: id, name, sample icon URLs, availability and attempt flags, and a
 * nullable Long cost.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamAppInfo {

    public String appId;
    public List<String> sampleIconUrls;
    public boolean lotteryAvailable;
    public String name;
    public boolean canAttempt;
    public Long lotteryExpense;
}
