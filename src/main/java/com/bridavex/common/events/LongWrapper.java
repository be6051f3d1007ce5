package com.bridavex.common.events;

/**
 * Mutable box for a long; the public value field can change after construction.
 */
public class LongWrapper
{
    public LongWrapper(long i)
    {
        this.value = 0L;
        this.value = i;
    }

    public long value;
}
