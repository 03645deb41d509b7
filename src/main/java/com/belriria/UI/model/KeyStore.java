/*
 * Process-wide static slot for a byte array key, null until some code assigns it.
 */
package com.belriria.UI.model;

public class KeyStore {

    public static byte[] key = null;

}
