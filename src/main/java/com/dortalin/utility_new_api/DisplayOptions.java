package com.dortalin.utility_new_api;

/**
 * Width, height and enabled come from the constructor; visible (the field is stored reversed)
 * follows enabled.
 */
public class DisplayOptions {
    public boolean visible;
    public boolean enabled;

    public int width = 0;
    public int height = 0;

    public DisplayOptions(int width, int height, boolean enabled) {
        this.width = width;
        this.height = height;
        this.visible = enabled;
        this.enabled = enabled;
    }
}
