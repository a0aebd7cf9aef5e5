package ru.elbetix.airdrop.menu.interfaces;

/**
 * Title and dimensions of a menu inventory.
 */
public interface InventoryInfo {

    /**
     * For getting the title of the inventory
     */
    String getTitle();

    /**
     * For getting the rows of the inventory
     */
    int getRows();


    /**
     * For getting the size of the inventory
     */
    int getSize();
}
