// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

@Getter
public class PlayerArmorStandManipulateEvent extends PlayerEvent {

    private final ArmorStand rightClicked;
    @Setter
    private boolean cancelled;

    /**
     * Lacks Bukkit's item and equipment-slot arguments.
     */
    public PlayerArmorStandManipulateEvent(Player who, ArmorStand rightClicked) {
        super(who);
        this.rightClicked = rightClicked;
    }
}
