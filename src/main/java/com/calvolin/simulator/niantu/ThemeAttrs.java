/*
 * Holds a fixed array of three attribute resource ids.
 */
package com.calvolin.simulator.niantu;

public final class ThemeAttrs {

    /**
     * Attribute resource ids.
     */
    public static final int[] attrs = {
            2130903472, 2130903475, 2130903680
    };
}
