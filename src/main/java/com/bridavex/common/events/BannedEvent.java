package com.bridavex.common.events;

/**
 * Posted when the server reports a banned user or an emulator
 */
public class BannedEvent
{
}
