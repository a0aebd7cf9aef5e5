/*
 * Handles /airdrops for players only, with console senders silently ignored. A player without the
 * admin permission, or one who gives no arguments, gets the airdrops menu. Admins get two
 * subcommands that use the storage's template map: spawn drops a clone of a template at the
 * admin's own column and records it in the custom map, and give puts a template's item into an
 * online player's inventory.
 */
package ru.elbetix.airdrop.command;

import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.menu.impl.AirdropsMenu;
import ru.elbetix.airdrop.type.Airdrop;
import ru.elbetix.airdrop.type.AirdropLocation;

@RequiredArgsConstructor
public class AirdropCommand implements CommandExecutor {

    private final AirdropPlugin airdropPlugin;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returns true so a console sender gets neither the menu nor the usage text.
        if (!(sender instanceof Player)) {
            return true;
        }

        // A player lacking the permission always gets the menu, whatever arguments follow.
        if (!sender.hasPermission("airdrops.admin") || args.length == 0) {
            AirdropsMenu airdropsMenu = new AirdropsMenu(this.airdropPlugin);
            airdropsMenu.openInventory((Player) sender);
            return true;
        }

        // The subcommand is matched case-insensitively, so "SPAWN" works like "spawn".
        switch (args[0].toLowerCase()) {
            case "spawn": {
                if (args.length < 2) {
                    sender.sendMessage("§cОшибка, пишите - /airdrops spawn <индификатор>");
                    break;
                }

                // The id is lowercased before lookup, so it only finds templates stored under
                // lower-case keys.
                Airdrop airdrop = this.airdropPlugin.getAirdropStorage().getAirdropMap().get(args[1].toLowerCase());

                if (airdrop == null) {
                    sender.sendMessage("§cОшибка, аирдропа с данным индификатором не существует!");
                    break;
                }

                Player player = (Player) sender;
                Location location = player.getLocation();

                // The clone is what spawns and gets recorded, while the template in the map is
                // left for later use.
                airdrop = airdrop.clone();
                airdrop.spawn(this.airdropPlugin, null, true,
                        player.getWorld(), location.getBlockX(), location.getBlockZ());

                // Recorded by block x and z, the same key the chest-click handler searches, so
                // clicking this chest removes the drop.
                this.airdropPlugin.getAirdropStorage().getCustomAirdropMap().put(
                        new AirdropLocation(location.getBlockX(), location.getBlockZ()), airdrop);
                return true;
            }

            case "give": {
                if (args.length < 3) {
                    sender.sendMessage("§cОшибка, пишите - /airdrops give <игрок> <индификатор>");
                    break;
                }

                // Returns null for players who are not online, which is handled below.
                Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage("§cОшибка, данный игрок не в сети!");
                    break;
                }

                Airdrop airdrop = this.airdropPlugin.getAirdropStorage().getAirdropMap().get(args[2].toLowerCase());

                if (airdrop == null) {
                    sender.sendMessage("§cОшибка, аирдропа с данным индификатором не существует!");
                    break;
                }

                // Hands over the template's own item, the same item that the place handler matches
                // to spawn a drop.
                player.getInventory().addItem(airdrop.getItemStack());
                player.sendMessage("§6AirDrop §8| §fВам был выдан §ex1 " + airdrop.getId());
                sender.sendMessage("§aВы успешно выдали игроку " + player.getName() + " аирдроп " + airdrop.getId() + " (x1)");
                return true;
            }
        }
        // Returning false makes the server also print the command's usage text after an error or an
        // unknown subcommand.
        return false;
    }
}
