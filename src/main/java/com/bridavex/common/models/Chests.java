/*
 * Two string identifier constants for chests, with ALL set to "0".
 */
package com.bridavex.common.models;

public class Chests {

    public static final String ALL = "0";
    public static final String CSGO = "730";
}
