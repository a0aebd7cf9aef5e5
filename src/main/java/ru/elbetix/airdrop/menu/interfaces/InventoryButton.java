package ru.elbetix.airdrop.menu.interfaces;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * An item placed in a menu together with the action run when it is clicked.
 */
public interface InventoryButton {
    /**
     * Get the clickable interface to handle the click
     */
    Clickable<Player> getCommand();

    /**
     * Get the item what represents this button
     */
    ItemStack getItem();
}
