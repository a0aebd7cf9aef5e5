/*
 * Builds a chest menu anew on each opening: openInventory makes a fresh Bukkit inventory held by
 * this object, empties the button map, lets the subclass fill it through setItem and then shows it
 * to the player. Each setItem call writes the item into the inventory and records it, with its
 * optional action, in the shared buttons map. That map is what InventoryListener reads back on a
 * click. setItem depends on the inventory made by openInventory, so subclasses call it only from
 * generateInventory.
 */
package ru.elbetix.airdrop.menu;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.airdrop.menu.interfaces.Clickable;
import ru.elbetix.airdrop.menu.interfaces.InventoryButton;
import ru.elbetix.airdrop.menu.interfaces.InventoryInfo;

/**
 * A menu built anew for each player who opens it; slots are numbered from 1, and each item may
 * carry an action that InventoryListener runs when it is clicked.
 */
@Getter
public abstract class MoonInventory implements InventoryInfo, InventoryHolder {

    private final String title;
    private final int    rows;

    private final Map<Integer, InventoryButton> buttons = new HashMap<>();
    private Inventory inventory;

    public MoonInventory(String title, int rows) {
        this.title = title;
        this.rows  = rows;
    }

    public abstract void generateInventory(Player player);

    @Override
    public int getSize() {
        // Nine slots per row, so 6 rows give 54 slots.
        return this.rows * 9;
    }

    public void setItem(int slot, ItemStack itemStack) {
        this.setItem(slot, itemStack, null);
    }

    public void setItem(int slot, ItemStack itemStack, Clickable<Player> command) {
        // Slot 1 goes to inventory index 0, while the button keeps key 1; the listener adds 1 to
        // the raw slot to find it again.
        this.inventory.setItem(slot - 1, itemStack);
        this.buttons.put(slot, new Button(command, itemStack));
    }

    public void openInventory(Player player) {
        // A new inventory on each opening, so nothing from an earlier opening shows unless
        // generateInventory puts it back.
        this.inventory = Bukkit.createInventory(this, this.getSize(), this.title);
        // Cleared before the subclass fills it, so actions of the last opening can't match a slot
        // now holding another item.
        this.buttons.clear();

        this.generateInventory(player);
        player.openInventory(this.inventory);
    }

    @Getter
    @RequiredArgsConstructor
    private static class Button implements InventoryButton {

        private final Clickable<Player> command;
        private final ItemStack         item;
    }
}
