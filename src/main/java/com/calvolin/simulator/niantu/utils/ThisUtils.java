package com.calvolin.simulator.niantu.utils;

import com.calvolin.simulator.niantu.util.PictureHolder;

/**
 * The crop and graffiti tools reach PictureHolder's bitmaps under this name.
 */
public class ThisUtils extends PictureHolder {
}
