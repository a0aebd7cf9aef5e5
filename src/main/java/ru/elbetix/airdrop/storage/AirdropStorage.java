/*
 * Reads airdrop definitions from the YAML files in the plugin data folder's "airdrops" directory
 * into a map keyed by lowercased id. It also holds the airdrop currently spawned and a map of
 * custom airdrops by location. loadAirdrops has to run before the menu or the spawn task read
 * getAirdropMap. The getters return the live maps, so every caller shares and can change the same
 * state. A second load overwrites entries with the same lowercased id and keeps all the others.
 */
package ru.elbetix.airdrop.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.airdrop.AirdropPlugin;
import ru.elbetix.airdrop.type.Airdrop;
import ru.elbetix.airdrop.type.AirdropLocation;

public final class AirdropStorage {

    /**
     * Хранилище всех зарегестрированных аирдропов
     */
    private final Map<String, Airdrop> airdropMap = new HashMap<>();

    /**
     * Хранилище кастомных аирдропов по их локациям
     */
    private final Map<AirdropLocation, Airdrop> customAirdropMap = new HashMap<>();

    /**
     * Текущий существующий аирдроп
     */
    private Airdrop currentAirdrop;

    public void loadAirdrops(AirdropPlugin airdropPlugin) {
        File airdropsFolder = new File(airdropPlugin.getDataFolder(), "airdrops");

        // listFiles returns null when the folder is missing or is not a directory, and
        // requireNonNull then throws. Every entry is parsed whatever its extension.
        for (File file : Objects.requireNonNull(airdropsFolder.listFiles())) {
            FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);

            // The id is kept as written inside the Airdrop, but it is lowercased for the map key,
            // so lookups must lowercase too.
            String airdropId = configuration.getString("id");
            // A missing "name" key gives the id as the name.
            String airdropName = ChatColor.translateAlternateColorCodes('&', configuration.getString("name", airdropId));
            String airdropTexture = configuration.getString("skull-texture");
            // getInt gives 0 when the key is absent.
            int airdropDropItemsCount = configuration.getInt("drop-items-count");

            // Both lists come back empty when their keys are absent, so the loops below then do
            // nothing.
            List<String> description = configuration.getStringList("description");
            List<String> itemLinesList = configuration.getStringList("items-list");

            // Color codes are translated in place, for example "&aText" becomes "§aText".
            for (int i = 0; i < description.size(); i++) {
                String line = description.get(i);
                description.set(i, ChatColor.translateAlternateColorCodes('&', line));
            }

            List<ItemStack> itemList = new ArrayList<>();
            for (String itemLine : itemLinesList) {
                // Each line is "material;amount", e.g. "minecraft:diamond;3" gives material
                // DIAMOND with amount 3; a line without ';' or with an unknown name is skipped.
                String[] split = itemLine.split(";");
                // The material is looked up before the length check, and only the first
                // "minecraft:" is stripped. The name is uppercased to match the enum constant
                // names.
                Material material = Material.matchMaterial(split[0].replaceFirst("minecraft:", "").toUpperCase());
                if (material == null || split.length < 2) continue;
                // A non-numeric amount throws NumberFormatException, which stops the load and
                // skips the remaining files. Any parts after the second ';' are ignored.
                int amount = Integer.parseInt(split[1]);
                itemList.add(new ItemStack(material, amount));
            }

            Airdrop airdrop = new Airdrop(airdropId, airdropName, airdropTexture, airdropDropItemsCount, description, itemList);
            // Ids that differ only in case collide, so the file listed later replaces the earlier
            // one.
            this.airdropMap.put(airdropId.toLowerCase(), airdrop);
        }
    }

    public Map<String, Airdrop> getAirdropMap() {
        return airdropMap;
    }

    public Map<AirdropLocation, Airdrop> getCustomAirdropMap() {
        return customAirdropMap;
    }

    /**
     * This is null while no airdrop is active, and the spawn task uses that to decide whether it
     * may spawn.
     */
    public Airdrop getCurrentAirdrop() {
        return currentAirdrop;
    }

    public void setCurrentAirdrop(Airdrop currentAirdrop) {
        this.currentAirdrop = currentAirdrop;
    }
}
