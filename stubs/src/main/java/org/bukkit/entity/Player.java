// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender {
    boolean isOp();

    boolean hasPermission(String name);

    /** Runs the command line, without its slash, as this player. */
    boolean performCommand(String command);

    void openInventory(Inventory inventory);

    void closeInventory();
}
