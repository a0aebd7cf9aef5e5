/*
 * Bukkit plugin entry point that owns the one shared airdrop storage and wires it to everything
 * else. On enable it writes the default config and a bundled airdrop file, loads airdrops into
 * storage, starts a once-a-second spawn task, and registers the command and both listeners. On
 * disable it removes the current scheduled drop and every player-placed drop so none stay in the
 * world.
 */
package ru.elbetix.airdrop;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.elbetix.airdrop.command.AirdropCommand;
import ru.elbetix.airdrop.listener.AirdropListener;
import ru.elbetix.airdrop.menu.listener.InventoryListener;
import ru.elbetix.airdrop.storage.AirdropStorage;
import ru.elbetix.airdrop.task.AirdropSpawnTask;
import ru.elbetix.airdrop.type.Airdrop;

public final class AirdropPlugin extends JavaPlugin {

    /**
     * One instance per plugin, created with the plugin object; the command and listeners all reach
     * it through getAirdropStorage.
     */
    private final AirdropStorage airdropStorage = new AirdropStorage();

    @Override
    public void onEnable() {
        this.saveDefaultConfig();
        // With replace set to false an existing copy, including an edited one, is left as it is.
        this.saveResource("airdrops" + File.separator + "ClassicAir.yml", false);

        // Comes after both saves so that the bundled files are already on disk when storage loads.
        this.airdropStorage.loadAirdrops(this);

        this.startUpdaterTask();

        this.getCommand("airdrops").setExecutor(new AirdropCommand(this));

        this.getServer().getPluginManager().registerEvents(new AirdropListener(this), this);
        this.getServer().getPluginManager().registerEvents(new InventoryListener(), this);
    }

    @Override
    public void onDisable() {
        // The current drop is null when no scheduled drop is active, hence the check.
        Airdrop airdrop = this.airdropStorage.getCurrentAirdrop();
        if (airdrop != null) {
            airdrop.remove();
        }

        // Player-placed drops are tracked apart from the current one, so they are removed one by
        // one.
        for (Airdrop customAirdrop : this.airdropStorage.getCustomAirdropMap().values()) {
            customAirdrop.remove();
        }
    }

    private void startUpdaterTask() {
        AirdropSpawnTask spawnTask = new AirdropSpawnTask(this,
                this.getConfig().getInt("settings.spawn-seconds"),
                this.getConfig().getInt("settings.spawn-seconds"));

        // Runs every 20 ticks, about once a second, starting at once; spawn-seconds is passed
        // twice, as the reset value and the start value.
        spawnTask.runTaskTimer(this, 0, 20L);
    }

    public AirdropStorage getAirdropStorage() {
        return this.airdropStorage;
    }
}
