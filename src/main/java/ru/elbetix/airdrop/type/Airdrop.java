/*
 * Models a supply drop that is announced at once and lands after a delay. The delayed task spawns
 * an invisible, gravity-free armor stand at height 150 that wears a textured skull. It lowers the
 * stand each tick until it reaches a non-air block, then places a chest one block above that block
 * and fills it with random items. It also raises the stand above the chest as a floating name
 * label. The fields block, hologram and playerOwner are set inside that delayed task, and remove()
 * depends on them.
 */
package ru.elbetix.airdrop.type;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.utility.ItemUtil;

@RequiredArgsConstructor
@Getter
public class Airdrop implements Cloneable {

    private final String       id;
    private final String       name;
    private final String       texture;
    private final int          dropItemsCount;
    private final List<String> description;
    private final List<ItemStack> itemList;

    /**
     * Stays null until the chest is placed, so remove() checks it separately from the hologram.
     */
    private Block block;

    private ArmorStand hologram;
    /**
     * Reset to false on each spawn; nothing else here reads or changes it.
     */
    private boolean    searchable;

    private Player playerOwner;

    /**
     * Sends the announcement now and schedules the landing for later: 2400 ticks for custom drops
     * and 6000 ticks otherwise, which is 2 and 5 minutes at 20 ticks per second.
     */
    public void spawn(AirdropPlugin airdropPlugin, Player playerOwner, boolean custom, World world, int x, int z) {
        Runnable command = () -> {
            this.playerOwner = playerOwner;
            this.searchable  = false;

            Location location = new Location(world, x + 0.5D, 150D, z + 0.5D);
            this.hologram = world.spawn(location, ArmorStand.class);

            this.hologram.setCustomNameVisible(true);
            this.hologram.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
            this.hologram.setVisible(false);
            this.hologram.setGravity(false);
            this.hologram.setHelmet(ItemUtil.newBuilder(Material.SKULL_ITEM).setDurability(3).setTextureValue(texture).build());

            new BukkitRunnable() {
                @Override
                public void run() {
                    // Falls 0.25 per tick, so a stand starting at 150 needs about 340 ticks to
                    // reach ground at y=65.
                    hologram.teleport(hologram.getLocation().subtract(0, 0.25, 0));

                    Block block = hologram.getLocation().getBlock();
                    if (block.getType() == Material.AIR) return;

                    hologram.setHelmet(null);

                    // If the stand's feet are at 64.75 inside a solid block at y=64, the chest
                    // goes at y=65.
                    Block chestBlock = block.getLocation().add(0, 1, 0).getBlock();
                    Airdrop.this.block = chestBlock;

                    chestBlock.setType(Material.CHEST);

                    // Rises 0.2 per tick until it is at least one block above the chest. From
                    // 64.75 to 66 that takes 7 ticks, with y=66.15 after the seventh.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            hologram.teleport(hologram.getLocation().add(0, 0.2, 0));

                            if(hologram.getLocation().getY() >= (chestBlock.getY() + 1)) {
                                cancel();
                            }
                        }
                    }.runTaskTimer(airdropPlugin, 0L, 1L);

                    Chest chest = (Chest) chestBlock.getState();
                    Inventory chestInventory = chest.getBlockInventory();

                    ThreadLocalRandom random = ThreadLocalRandom.current();

                    // Items are drawn with replacement, so one item can be chosen more than once.
                    // With an empty itemList, nextInt(0) throws.
                    for (int i = 0; i < dropItemsCount; i++) {
                        ItemStack itemStack = itemList.get(random.nextInt(itemList.size()));

                        // Every slot has the same odds. Items picked later overwrite earlier
                        // ones in the same slot.
                        int slot = random.nextInt(chestInventory.getSize());
                        chestInventory.setItem(slot, itemStack);
                    }

                    // Stops the descent timer once the chest exists, so the landing runs only
                    // once.
                    cancel();
                }
            }.runTaskTimer(airdropPlugin, 0L, 1L);

        };

        // Chooses the key "messages.custom-spawn" for custom drops without an owner,
        // "messages.player-spawn.all" for custom drops with an owner, and "messages.spawn" for all
        // other drops.
        List<String> messages = airdropPlugin.getConfig().getStringList("messages." + (custom ? (playerOwner == null ? "custom-" : "player-") : "") + "spawn" + ((custom && playerOwner != null) ? ".all" : ""));

        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        if (custom) {
            if (playerOwner != null) {
                // Player-called airdrops are only announced to players nearby
                players = new ArrayList<>();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // The world check must come first because Bukkit's distance() throws for
                    // locations in different worlds.
                    if (!player.getWorld().equals(playerOwner.getWorld())) continue;
                    if (playerOwner.getLocation().distance(player.getLocation()) > 150D) continue;
                    players.add(player);
                }
            }
        }

        for (Player player : players) {
            for (String message : messages) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                                                          message
                                                                                  .replace("{airdrop}", id)
                                                                                  .replace("{player}", playerOwner == null ? "§cнет" : playerOwner.getName())
                                                                                  .replace("{x}", String.valueOf(x))
                                                                                  .replace("{z}", String.valueOf(z))
                ));
            }
        }

        if (custom) {
            Bukkit.getScheduler().runTaskLater(airdropPlugin, command, 2400L);
        } else {
            Bukkit.getScheduler().runTaskLater(airdropPlugin, command, 6000L);
        }

    }

    public void remove() {
        // Does nothing for a drop that was never landed. Setting the chest block to air also
        // discards its contents.
        if (hologram == null) return;
        if (getBlock() != null) getBlock().setType(Material.AIR);
        this.hologram.remove();
    }

    public ItemStack getItemStack() {
        return ItemUtil.newBuilder(Material.SKULL_ITEM).setDurability(3).setName(name).setLore(description).setTextureValue(texture).build();
    }

    @Override
    public Airdrop clone() {
        // Copies only the configuration, so the copy starts with no block, hologram or owner. The
        // description and item lists are shared with the original, not copied.
        return new Airdrop(id, name, texture, dropItemsCount, description, itemList);
    }
}
