// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

// Colours only show in a client, so here they are plain constants
public final class Color {

    public static final Color RED = new Color();
    public static final Color GREEN = new Color();
    public static final Color YELLOW = new Color();
    public static final Color WHITE = new Color();

    private Color() {
    }
}
