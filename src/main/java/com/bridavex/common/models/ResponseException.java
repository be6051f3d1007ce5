/*
 * Describes a server error with a type code, a message and an optional expiry time. Type codes are
 * compared case-insensitively against the constants. getFree4GameExceptionMessage checks a null
 * type first, then the banned, emulator, limit and invalid-account groups, and maps each to a
 * localized resource string. Any other type falls back to the server message. The is* helpers each
 * group one or more codes into a category.
 */
package com.bridavex.common.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bridavex.common.AppContext;
import com.bridavex.common.AppResources;

import java.text.DateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseException {

    public static final String STEAM_TRADE_LOTTERY_CANNOT_ATTEMPT_EXCEPTION = "LOTTERY_CANNOT_ATTEMPT";
    public static final String STEAM_TRADE_LOTTERY_NO_INVENTORY_ROOM_EXCEPTION = "LOTTERY_NO_INVENTORY_ROOM";
    public static final String STEAM_TRADE_LOTTERY_UNAVALIABLE_EXCEPTION = "LOTTERY_UNAVAILABLE";
    public static final String ACCOUNT_BANNED_EXCEPTION = "account_banned";
    public static final String USER_NOT_FOUND_EXCEPTION = "USER_NOT_FOUND";
    public static final String GAME_NAME_BANNED_EXCEPTION = "GAME_NAME_BANNED";
    public static final String SESSION_EXPIRED_EXCEPTION = "SESSION_EXPIRED";
    public static final String IP_BANNED_EXCEPTION = "IP_BANNED";
    public static final String LIMIT_EXCEEDED_EXCEPTION = "limit_exceeded";
    public static final String CONNECTION_PROBLEMS_EXCEPTION = "CONNECTION_PROBLEMS";
    public static final String ACCOUNT_LIMIT_EXCEPTION = "ACCOUNT_LIMIT";
    public static final String EMULATOR_DETECTED_EXCEPTION = "EMULATOR_DETECTED";
    public static final String FRAUD_ALERT_EXCEPTION = "FRAUD_ALERT";
    public static final String INVALID_ACCOUNT_EXCEPTION = "INVALID_ACCOUNT";
    public static final String UNKNOWN_EXCEPTION = "UNKNOWN";

    /**
     * Short date-and-time format for the default locale, used to render expireTime in the emulator
     * message.
     */
    public static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public String type;
    public String message;
    public Date expireTime;

    /**
     * The null check must come first because isOfType dereferences type. For example, type
     * "fraud_alert" matches FRAUD_ALERT_EXCEPTION through equalsIgnoreCase and yields the emulator
     * text.
     */
    public static String getFree4GameExceptionMessage(ResponseException e) {
        Context ctx = AppContext.getContext();
        if (e.type == null) {
            return ctx.getString(AppResources.StringRes.something_wrong);
        } else if (e.isBannedException()) {
            return ctx.getString(AppResources.StringRes.event_banned, "support@mail.example");
        } else if (e.isEmulatorException()) {
            // With an expiry, the text also gets the app name and the formatted expiry time;
            // without one, it gets only the support contact.
            if (e.expireTime != null) {
                return ctx.getString(AppResources.StringRes.event_emulator_detected_expire, "support@mail.example", ctx.getString(AppResources.StringRes.app_name), DATE_FORMAT.format(e.expireTime));
            } else {
                return ctx.getString(AppResources.StringRes.event_emulator_detected, "support@mail.example");
            }
        } else if (e.isLimitExceededException()) {
            return ctx.getString(AppResources.StringRes.limit_accounts_exceeded);
        } else if(e.isOfType(INVALID_ACCOUNT_EXCEPTION)) {
            return ctx.getString(AppResources.StringRes.wrong_trade_url);
        }

        // Types outside the handled groups, such as SESSION_EXPIRED or UNKNOWN, return the raw
        // server message, which may itself be null.
        return e.message;
    }

    /**
     * True for any of three ban codes: account, game name or IP.
     */
    public boolean isBannedException() {
        return isOfType(ACCOUNT_BANNED_EXCEPTION) || isOfType(GAME_NAME_BANNED_EXCEPTION) || isOfType(IP_BANNED_EXCEPTION);
    }

    public boolean isSessionExpired() {
        return isOfType(SESSION_EXPIRED_EXCEPTION);
    }

    /**
     * Both limit_exceeded and ACCOUNT_LIMIT count as a limit error.
     */
    public boolean isLimitExceededException() {
        return isOfType(LIMIT_EXCEEDED_EXCEPTION) || isOfType(ACCOUNT_LIMIT_EXCEPTION);
    }

    public boolean isEmulatorException() {
        return isOfType(EMULATOR_DETECTED_EXCEPTION) || isOfType(FRAUD_ALERT_EXCEPTION);
    }

    /**
     * Case-insensitive, so "ACCOUNT_BANNED" matches the lowercase ACCOUNT_BANNED_EXCEPTION; type
     * must be non-null here.
     */
    public boolean isOfType(String type) {
        return this.type.equalsIgnoreCase(type);
    }
}
