// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends Entity {

    void setVisible(boolean visible);

    void setHelmet(ItemStack item);
}
