/*
 * An immutable pair of fees, in whatever unit the server sends. hasDiscount is a strict
 * comparison: origin 100 with current 80 gives true, and equal fees give false.
 */
package com.zennotor.live.model;

/**
 * A course price: the original fee and the fee actually charged, as the server sends them.
 */
public class Price {

    private long origin;
    private long current;

    public Price(long origin, long current) {
        this.origin = origin;
        this.current = current;
    }

    public long getOrigin() {
        return origin;
    }

    public long getCurrent() {
        return current;
    }

    /**
     * True when the charged fee is below the original one.
     */
    public boolean hasDiscount() {
        return current < origin;
    }
}
