// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit.inventory;

public interface InventoryHolder {
}
