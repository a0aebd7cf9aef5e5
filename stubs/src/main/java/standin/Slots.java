// Minecraft 1.12 server stand-in that loads the plugin, for running here.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.StringJoiner;

import lombok.Getter;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Any inventory: a chest's, a player's (slot 0 is the hand) or a menu.
 */
public class Slots implements PlayerInventory {

    @Getter
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Slots(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    // Each item goes to the first empty slot; what finds none is handed back by its index
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // No stacking onto like items; Bukkit fills partial stacks before empty slots.
            int free = Arrays.asList(this.items).indexOf(null);
            if (free < 0) {
                leftover.put(i, items[i]);
            } else {
                this.items[free] = items[i];
            }
        }
        return leftover;
    }

    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", "\"" + title + "\": ", "");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.add(i + " " + items[i]);
            }
        }
        return text.toString();
    }
}
