/*
 * Counts down to the next airdrop, broadcasting configured messages at 300, at 60 and over the
 * last few values. While an airdrop is current, each run loads and refreshes that airdrop's chunk
 * and skips spawning. Once the countdown is at zero and no airdrop is current, it picks a random
 * loaded airdrop and clones it. It then spawns the clone at random x and z within the configured
 * bounds of the configured world, stores it as current and restarts the countdown. The current
 * airdrop in AirdropStorage is the shared state: after one is set, spawning waits until it is
 * cleared elsewhere.
 */
package ru.elbetix.airdrop.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.type.Airdrop;

public class AirdropSpawnTask extends BukkitRunnable {

    private final ThreadLocalRandom random = ThreadLocalRandom.current();
    private AirdropPlugin airdropPlugin;

    /**
     * This is the value the countdown is reset to after each spawn, while timeSeconds starts as
     * the constructor's initial delay.
     */
    private final long standardTimeSeconds;
    private long timeSeconds;

    public void run() {
        // The countdown only moves while it is positive, so it stops at 0 and stays there until a
        // spawn resets it.
        if (timeSeconds > 0) {
            timeSeconds--;

            // The check runs after the decrement, so a run that starts at 301 sends the
            // five-minute message.
            if (timeSeconds == 300) {
                String message = this.airdropPlugin.getConfig().getString("messages.timer.5min");
                Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message.replace("&", "§")));
            }

            if (timeSeconds == 60) {
                String message = this.airdropPlugin.getConfig().getString("messages.timer.1min");
                Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message.replace("&", "§")));
            }

            // Because the check follows the decrement, runs starting at 6 down to 1 send this for
            // 5, 4, 3, 2, 1 and 0. The message is a format string that receives the remaining
            // count as its one argument.
            if (timeSeconds <= 5) {
                String message = this.airdropPlugin.getConfig().getString("messages.timer.sec");
                Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(String.format(message.replace("&", "§"), timeSeconds)));
            }
        }

        // The countdown keeps running while an airdrop is current, but the method returns here
        // before any spawn.
        if (this.airdropPlugin.getAirdropStorage().getCurrentAirdrop() != null) {
            Block airdropBlock = this.airdropPlugin.getAirdropStorage().getCurrentAirdrop().getBlock();
            if (airdropBlock == null) {
                return;
            }

            // The chunk holding the block is loaded by its chunk coordinates and then resent to
            // clients on every run.
            airdropBlock.getWorld().loadChunk(airdropBlock.getChunk().getX(), airdropBlock.getChunk().getZ());
            airdropBlock.getWorld().refreshChunk(airdropBlock.getChunk().getX(), airdropBlock.getChunk().getZ());
            return;
        }

        if (timeSeconds > 0) {
            return;
        }

        // An empty map makes nextInt(0) throw IllegalArgumentException.
        List<Airdrop> airdropList = new ArrayList<>(this.airdropPlugin.getAirdropStorage().getAirdropMap().values());
        Airdrop airdrop = airdropList.get(random.nextInt(airdropList.size()));
        if (airdrop == null) {
            throw new RuntimeException("все оч плохо чот(((");
        }
        // The clone, not the instance held in the map, is spawned and stored as current.
        airdrop = airdrop.clone();

        World world = Bukkit.getWorld(this.airdropPlugin.getConfig().getString("settings.spawn-world"));
        if (world == null) {
            throw new RuntimeException("а world то null, все оооч плохо");
        }

        int maxX = this.airdropPlugin.getConfig().getInt("settings.max-x");
        int maxZ = this.airdropPlugin.getConfig().getInt("settings.max-z");

        // nextInt(2 * maxX) yields 0 to 2 * maxX - 1, so x lies between -maxX and maxX - 1. For
        // example, maxX 1000 gives -1000 to 999.
        int x = -maxX + random.nextInt(maxX * 2);
        int z = -maxZ + random.nextInt(maxZ * 2);

        airdrop.spawn(this.airdropPlugin, null, false, world, x, z);
        this.airdropPlugin.getAirdropStorage().setCurrentAirdrop(airdrop);

        // The countdown restarts only after a spawn, so the next spawn needs the full period to
        // pass and the current airdrop to be cleared.
        this.timeSeconds = standardTimeSeconds;
    }

    public AirdropSpawnTask(AirdropPlugin airdropPlugin, long standardTimeSeconds, long timeSeconds) {
        this.airdropPlugin = airdropPlugin;
        this.standardTimeSeconds = standardTimeSeconds;
        this.timeSeconds = timeSeconds;
    }
}
