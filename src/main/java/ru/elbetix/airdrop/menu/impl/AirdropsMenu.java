/*
 * Builds a five-row menu that lists every loaded airdrop. Each call to generateInventory first
 * fills the border slots with one pane item, then puts airdrop items into the inner slots.
 * Clicking an airdrop item opens an info menu for that airdrop. The list is read from the plugin's
 * storage each time the menu is built.
 */
package ru.elbetix.airdrop.menu.impl;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.menu.MoonInventory;
import ru.elbetix.airdrop.type.Airdrop;
import ru.elbetix.airdrop.utility.ItemUtil;

public class AirdropsMenu extends MoonInventory {

    private final AirdropPlugin airdropPlugin;

    public AirdropsMenu(AirdropPlugin airdropPlugin) {
        // The title and row count are passed to MoonInventory, which sizes the menu.
        super("Список аирдропов", 5);
        this.airdropPlugin = airdropPlugin;
    }

    @Override
    public void generateInventory(Player player) {
        // The values are copied out of a HashMap, so the display order is the map's iteration
        // order, not the file or load order.
        List<Airdrop> airdropList = new ArrayList<>(this.airdropPlugin.getAirdropStorage().getAirdropMap().values());

        // Holds 21 slots, so only the first 21 airdrops are shown.
        List<Integer> airdropSlots = Lists.newArrayList(11, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 29, 30, 31, 32, 33, 34, 35);

        // Border slots, numbered from 1 as setItem takes them.
        List<Integer> frameSlots = Lists.newArrayList(
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                18, 19,
                27, 28,
                36, 37, 38, 39, 40, 41, 42, 43, 44, 45);

        // A new pane item is built for each frame slot rather than shared between slots.
        for (int i = 0; i < frameSlots.size(); i++) {
            this.setItem(frameSlots.get(i),
                    ItemUtil.newBuilder(Material.STAINED_GLASS_PANE)
                    .setDurability(15)
                    .setName("§r")
                    .build());
        }

        int airdropIndex = 0;
        for (Airdrop airdrop : airdropList) {
            // For example, with 25 airdrops the index reaches 21 after the last inner slot is
            // filled, and the remaining four in iteration order are left out.
            if (airdropIndex == airdropSlots.size()) break;
            // The handler opens the info menu for the player the menu was built for, not for the
            // clickPlayer argument.
            this.setItem(airdropSlots.get(airdropIndex),
                    airdrop.getItemStack(),
                    (clickPlayer) -> new AirdropInfoMenu(airdrop).openInventory(player));
            // The index grows only after a slot is filled, so it also counts the items placed so
            // far.
            airdropIndex++;
        }
    }

}
