/*
 * Extends RuntimeException, so the listener that raises it needs no throws clause.
 */
package com.galdato.channel;

/**
 * Thrown from an item's end listener once the cap is reached; the parse stops there and keeps the
 * items it already has.
 */
final class TooManyItemsException extends RuntimeException {

    TooManyItemsException(int count) {
        super("item cap reached at " + count + " items");
    }
}
