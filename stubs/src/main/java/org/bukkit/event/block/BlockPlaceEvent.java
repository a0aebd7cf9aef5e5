// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.event.block;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class BlockPlaceEvent extends Event {

    private final Block blockPlaced;
    private final Player player;
    @Setter
    private boolean cancelled;
}
