/*
 * Cancels each click on a view whose inventory is held by a MoonInventory, so no item moves, then
 * runs the action stored for the clicked slot if there is one.
 */
package ru.elbetix.airdrop.menu.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import ru.elbetix.airdrop.menu.MoonInventory;
import ru.elbetix.airdrop.menu.interfaces.InventoryButton;

public class InventoryListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Inventories of any other holder are left to other handlers.
        if (!(event.getInventory().getHolder() instanceof MoonInventory)) {
            return;
        }

        // Nothing can be taken out of a menu; a click on a button runs its action.
        event.setCancelled(true);

        MoonInventory moonInventory = (MoonInventory) event.getInventory().getHolder();
        // Raw slot 0 maps to button key 1, undoing the shift in setItem.
        InventoryButton button = moonInventory.getButtons().get(event.getRawSlot() + 1);

        // Items set without an action give no button command, and slots with no item give no
        // button.
        if (button != null && button.getCommand() != null) {
            button.getCommand().onClick((Player) event.getWhoClicked());
        }
    }
}
