/*
 * Public mutable settings fields with no behaviour; ConfigHolder has a static field that can hold
 * one shared instance.
 */
package com.belriria.UI.model;

public class Options {

    public boolean enabled;

    public byte[] payload;

    public String label;

    public boolean visible;

    public int mode;

    public String host;

    public String token;
}
