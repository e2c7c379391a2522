// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    /** Runs the command line, without its slash, as the sender; false if no plug-in declares it. */
    boolean dispatchCommand(CommandSender sender, String commandLine);

    PluginManager getPluginManager();
}
