/*
 * Integer constants for the backend choice that ParseManager stores as its mode.
 */
package com.galdato.channel.parse;

public final class BackendMode {

    public static final int OTHER = 1, PARSE = 2;

    private static final int[] ALL_MODES = new int[]{OTHER, PARSE};

}
