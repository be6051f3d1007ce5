package com.bridavex.common.events;

/**
 * Posted when the server reports an expired session
 */
public class SessionExpiredEvent
{
}
