// Bukkit 1.12 API stand-in, for running here.
package org.bukkit;

public enum Material {
    AIR, STONE, CHEST, SKULL_ITEM, STAINED_GLASS_PANE, DIAMOND, IRON_INGOT, GOLDEN_APPLE;

    /**
     * Any other material name gives null here.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replaceAll("\\s+", "_"));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
