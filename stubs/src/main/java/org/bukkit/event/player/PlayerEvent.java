// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.event.player;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public abstract class PlayerEvent extends Event {

    protected Player player;
}
