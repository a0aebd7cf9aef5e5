/*
 * Lays out an airdrop's items in list order, one per slot, in a menu titled with the airdrop's
 * name and with no click actions.
 */
package ru.elbetix.airdrop.menu.impl;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.airdrop.menu.MoonInventory;
import ru.elbetix.airdrop.type.Airdrop;

/**
 * Shows the loot list of one airdrop, up to six rows.
 */
public class AirdropInfoMenu extends MoonInventory {

    private final Airdrop airdrop;

    public AirdropInfoMenu(Airdrop airdrop) {
        // Rows round up: 10 items give (10 + 8) / 9 = 2 rows; an empty list still gets 1 row, and
        // lists over 54 items stop at 6.
        super(airdrop.getName(), Math.min(6, Math.max(1, (airdrop.getItemList().size() + 8) / 9)));
        this.airdrop = airdrop;
    }

    @Override
    public void generateInventory(Player player) {
        List<ItemStack> itemList = this.airdrop.getItemList();

        // Items beyond the menu's size are left out.
        for (int i = 0; i < Math.min(itemList.size(), this.getSize()); i++) {
            this.setItem(i + 1, itemList.get(i));
        }
    }
}
