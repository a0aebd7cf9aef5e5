// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
