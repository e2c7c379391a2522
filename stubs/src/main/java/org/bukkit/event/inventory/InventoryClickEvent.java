// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final Player whoClicked;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, Inventory clickedInventory, Player whoClicked, ItemStack currentItem) {
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory that holds the clicked slot, or null where the click is outside every inventory. */
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /** The item in the clicked slot, or null where the slot is empty. */
    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
