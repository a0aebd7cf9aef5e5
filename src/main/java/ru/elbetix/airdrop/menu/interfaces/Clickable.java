package ru.elbetix.airdrop.menu.interfaces;

/**
 * Callback for a click, where T is whoever clicked.
 */
public interface Clickable<T> {

    /**
     * Handles the click
     */
    void onClick(T t);

}
