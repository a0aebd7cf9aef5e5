// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    /**
     * Bukkit's also takes the join message.
     */
    public PlayerJoinEvent(Player playerJoined) {
        super(playerJoined);
    }
}
