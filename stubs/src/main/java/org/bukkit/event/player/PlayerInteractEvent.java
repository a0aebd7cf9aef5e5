// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

@Getter
public class PlayerInteractEvent extends PlayerEvent {

    private final Block clickedBlock;
    @Setter
    private boolean cancelled;

    /**
     * Lacks Bukkit's action, item and block face.
     */
    public PlayerInteractEvent(Player who, Block clickedBlock) {
        super(who);
        this.clickedBlock = clickedBlock;
    }
}
