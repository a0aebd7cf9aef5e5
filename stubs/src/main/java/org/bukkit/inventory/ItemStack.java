// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.inventory;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

public class ItemStack {

    @Getter
    private final Material type;
    @Getter
    @Setter
    private int amount;
    @Getter
    @Setter
    private short durability;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    // A copy: changes to it count once set back
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        // Always true; Bukkit returns false for meta unsuited to the type.
        return true;
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + " x" + amount + meta;
    }
}
