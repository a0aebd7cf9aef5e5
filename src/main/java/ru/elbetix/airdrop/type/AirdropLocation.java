package ru.elbetix.airdrop.type;

import lombok.Value;

/**
 * A block column by its X and Z; drops in the same column share one location.
 */
@Value
public class AirdropLocation {

    int x;
    int z;
}
