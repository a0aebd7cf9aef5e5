/*
 * Reacts to player events around airdrops, using two pieces of shared storage state: the current
 * scheduled drop and the map of player-placed drops keyed by column. Joining players are told
 * where the current drop has landed. Placing an item that matches a template cancels the placement
 * and spawns a clone there. Clicking a chest either removes a player drop at that column or, if it
 * is the current drop's block, claims it: a firework, broadcasts, reward commands, then removal
 * and clearing of the current drop.
 */
package ru.elbetix.airdrop.listener;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.type.Airdrop;
import ru.elbetix.airdrop.type.AirdropLocation;

@RequiredArgsConstructor
public class AirdropListener implements Listener {

    private final AirdropPlugin airdropPlugin;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Airdrop currentAirdrop = this.airdropPlugin.getAirdropStorage().getCurrentAirdrop();

        // A current drop without a block is treated as not yet placed, so no coordinates are
        // announced.
        if (currentAirdrop != null && currentAirdrop.getBlock() != null) {
            List<String> messagesPlayer = this.airdropPlugin.getConfig().getStringList("messages.join");

            for (String message : messagesPlayer) {
                // Each configured line has {x}, {z} and {airdrop} filled in, and then '&' colour
                // codes are translated.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                        .replace("{x}", String.valueOf(currentAirdrop.getBlock().getX()))
                        .replace("{z}", String.valueOf(currentAirdrop.getBlock().getZ()))
                        .replace("{airdrop}", currentAirdrop.getId())));
            }
        }
    }

    @EventHandler
    public void onManipulate(PlayerArmorStandManipulateEvent event) {
        // Blocks manipulation only of armor stands whose custom name is visible; other stands are
        // left to the event's result.
        event.setCancelled(event.getRightClicked().isCustomNameVisible());
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        ItemStack playerHand = player.getItemInHand();

        if (playerHand == null) {
            return;
        }

        // The first template whose item matches wins, and the method returns after spawning it.
        for (Airdrop airdrop : this.airdropPlugin.getAirdropStorage().getAirdropMap().values()) {
            if (!this.equalsItems(playerHand, airdrop.getItemStack())) {
                continue;
            }

            // The real block placement is cancelled; the drop is spawned instead, and the item is
            // taken by hand below.
            event.setCancelled(true);

            // Creative and spectator players are refused, and because the event stays cancelled
            // they keep the item.
            if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
                player.sendMessage("§cОшибка, включите режим выживания для того, чтобы поставить аирдроп");
                return;
            }

            // Takes one from the stack, e.g. 3 becomes 2; a single item becomes 0 and the hand is
            // cleared below.
            playerHand.setAmount(player.getItemInHand().getAmount() - 1);

            if (playerHand.getAmount() <= 0) {
                playerHand = null;
            }

            player.setItemInHand(playerHand);

            // Spawns a clone so the template in the map is never the live drop.
            airdrop = airdrop.clone();
            airdrop.spawn(this.airdropPlugin, player, true,
                    player.getWorld(), event.getBlockPlaced().getX(), event.getBlockPlaced().getZ());

            this.airdropPlugin.getAirdropStorage().getCustomAirdropMap().put(
                    new AirdropLocation(event.getBlockPlaced().getX(), event.getBlockPlaced().getZ()), airdrop);
            // Every '&' is swapped for '§', not only those that start colour codes.
            player.sendMessage(this.airdropPlugin.getConfig().getString("messages.player-spawn.player").replace("&", "§"));
            return;
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();

        // Only chests are checked, so other blocks are never treated as drops.
        if (block == null || block.getType() != Material.CHEST) {
            return;
        }

        AirdropLocation location = new AirdropLocation(block.getX(), block.getZ());

        Airdrop customAirdrop = null;

        // Matching uses only x and z, ignoring height and world; if several keys match, the last
        // one seen wins.
        for (AirdropLocation airdropLocation : this.airdropPlugin.getAirdropStorage().getCustomAirdropMap().keySet()) {
            if (airdropLocation.getX() == location.getX() && airdropLocation.getZ() == location.getZ()) {
                customAirdrop = this.airdropPlugin.getAirdropStorage().getCustomAirdropMap().get(airdropLocation);
            }
        }

        // A clicked player drop is simply removed; it gives no broadcast or reward, and its map
        // entry goes once it has landed.
        if (customAirdrop != null) {
            event.setCancelled(true);
            customAirdrop.remove();
            if (customAirdrop.getBlock() != null) this.airdropPlugin.getAirdropStorage().getCustomAirdropMap().remove(location);
            return;
        }
        Airdrop currentAirdrop = this.airdropPlugin.getAirdropStorage().getCurrentAirdrop();

        if (currentAirdrop == null) {
            return;
        }

        // Clicks before the drop has a block are ignored and the event is not cancelled.
        if (currentAirdrop.getBlock() == null) {
            return;
        }

        if (!block.equals(currentAirdrop.getBlock())) {
            return;
        }

        event.setCancelled(true);

        // The event is already cancelled, so the chest stays shut for these players and the drop
        // remains to be claimed.
        if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
            player.sendMessage("§cОшибка, включите режим выживания для того, чтобы забрать аирдроп");
            return;
        }

        this.broadcast(player, currentAirdrop);
    }

    /**
     * Claims the current drop for the player; it needs the drop's block to be set, which the
     * caller has already checked.
     */
    private void broadcast(Player player, Airdrop currentAirdrop) {
        Firework firework = currentAirdrop.getBlock().getWorld().spawn(
                currentAirdrop.getBlock().getLocation(), Firework.class);

        // getFireworkMeta returns a copy, so it has to be set back on the entity
        FireworkMeta fireworkMeta = firework.getFireworkMeta();
        fireworkMeta.addEffect(FireworkEffect.builder().
                withTrail().withColor(Color.RED, Color.GREEN, Color.YELLOW).
                withFade(Color.WHITE).with(FireworkEffect.Type.BALL_LARGE).build());
        fireworkMeta.setPower(5);
        firework.setFireworkMeta(fireworkMeta);

        // Every line goes to every online player, with {airdrop} and {player} filled in.
        List<String> messages = this.airdropPlugin.getConfig().getStringList("messages.find.all");

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            for (String message : messages) {
                onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                        .replace("{airdrop}", currentAirdrop.getId()).replace("{player}", player.getName())));
            }
        }

        List<String> messagesPlayer = this.airdropPlugin.getConfig().getStringList("messages.find.player");

        for (String message : messagesPlayer) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message
                    .replace("{airdrop}", currentAirdrop.getId())));
        }

        // Reward commands run as the console, with {player} replaced by the finder's name.
        List<String> bonusCommands = this.airdropPlugin.getConfig().getStringList("settings.find-commands");

        for (String command : bonusCommands) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{player}", player.getName()));
        }
        // The drop is removed before storage forgets it; after that join messages and clicks no
        // longer see a current drop.
        currentAirdrop.remove();

        this.airdropPlugin.getAirdropStorage().setCurrentAirdrop(null);
    }

    /**
     * Items count as equal when type, durability and display name match and both have meta; amount
     * and lore are ignored, so a stack of 5 matches a template of 1. Two unnamed items match
     * because Objects.equals treats two nulls as equal. itemStack1 must not be null.
     */
    public boolean equalsItems(ItemStack itemStack1, ItemStack itemStack2) {
        return itemStack1.getType() == itemStack2.getType() && itemStack1.getDurability() == itemStack2.getDurability()
                        && itemStack1.getItemMeta() != null && itemStack2.getItemMeta() != null &&
                Objects.equals(itemStack1.getItemMeta().getDisplayName(), itemStack2.getItemMeta().getDisplayName());
    }
}
