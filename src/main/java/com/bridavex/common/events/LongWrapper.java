/*
 * Mutable box holding one long in a public field set by the constructor.
 */
package com.bridavex.common.events;

public class LongWrapper
{
    public LongWrapper(long value)
    {
        this.value = value;
    }

    public long value;
}
