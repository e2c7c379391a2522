/*
 * Registers the sign and menu listeners when the plugin is enabled, and handles the bwrm command
 * and its two other names, which sends a player into a game on a random map. Each join subcommand
 * reads one mode's map list from the config and picks an entry uniformly at random. It then
 * dispatches the configured BWCommand with that map name as the player, and can also tell the
 * player which map was chosen. Arcade picks one of the four modes and re-runs the command for it,
 * the menu subcommands open a mode's inventory, and reload re-reads the config file. Each action
 * requires operator status, its own node from permissions, or the wildcard node.
 */
package it.ixdara.bwrm;

import it.ixdara.bwrm.Menus.MenuDuo;
import it.ixdara.bwrm.Menus.MenuQuadruple;
import it.ixdara.bwrm.Menus.MenuSolo;
import it.ixdara.bwrm.Menus.MenuTriple;
import it.ixdara.bwrm.Signs.ErrorSign;
import it.ixdara.bwrm.Signs.SignArcade;
import it.ixdara.bwrm.Signs.SignDuo;
import it.ixdara.bwrm.Signs.SignQuadruple;
import it.ixdara.bwrm.Signs.SignSolo;
import it.ixdara.bwrm.Signs.SignTriple;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Read once when the plugin object is built, so a later reloadConfig does not change this
	 * flag.
	 */
	public boolean MapOnJoin = getConfig().getBoolean("MapInfoOnJoin");
	/**
	 * Ampersands become section signs, so colour codes written with & in the config display as
	 * colours. Like MapOnJoin, this is fixed at construction and is not refreshed by reload.
	 */
	public String prefix = getConfig().getString("Prefix").replace("&", "§");
	/**
	 * Shown as the release value on the help page.
	 */
	public String date = "29/12/2018";
	
	/**
	 * Startup and shutdown banners go to the server console rather than to a player.
	 */
	ConsoleCommandSender console = getServer().getConsoleSender();
	/**
	 * Supplies the version string shown in the banners, the help page and the reload reply.
	 */
	PluginDescriptionFile description = getDescription();
	
	//Disable
	public void onDisable(){
		// Prints the same banner framing as onEnable, with a red disabled line in place of the
		// green enabled one.
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
		console.sendMessage("§4	Plugin disabled with success!");
		console.sendMessage("§6	  Version: §b" + description.getVersion());
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
	}
	//Load
	public void onEnable() {
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
		console.sendMessage("§a	Plugin enabled with success!");
		console.sendMessage("§6	  Version: §b" + description.getVersion());
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
		
		//Config
		this.getConfig().options().copyDefaults(true);
		// copyDefaults merges keys from the bundled default config into the in-memory config.
		// saveDefaultConfig then writes config.yml only when the file does not exist yet.
		this.getConfig().options().copyHeader(true);
		this.saveDefaultConfig();
		
		//Listeners
		PluginManager pm = Bukkit.getPluginManager();
		// Each sign and menu listener receives this plugin instance, presumably so it can reach
		// getConfig and the shared fields.
		pm.registerEvents(new SignSolo(this), this);
		pm.registerEvents(new SignDuo(this), this);
		pm.registerEvents(new SignTriple(this), this);
		pm.registerEvents(new SignQuadruple(this), this);
		pm.registerEvents(new SignArcade(this), this);
		pm.registerEvents(new ErrorSign(this), this);
		
		// The menu listeners are registered here. Their inventories are opened by the "<mode>
		// menu" subcommands below.
		pm.registerEvents(new MenuSolo(this), this);
		pm.registerEvents(new MenuDuo(this), this);
		pm.registerEvents(new MenuTriple(this), this);
		pm.registerEvents(new MenuQuadruple(this), this);

	}
	//Command
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Every branch replies through Player methods, so any other sender, such as the console,
		// is told so and the sender is cast before any branch runs.
		if (!(sender instanceof Player)) {
			sender.sendMessage(prefix + " §cThis command can only be run by a player!");
			return true;
		}
		Player player = (Player) sender;
		// The three names are checked together, so bwrm, bedwarsrandommap and bwrmap all behave
		// the same.
		if (cmd.getName().equalsIgnoreCase("bwrm") || cmd.getName().equalsIgnoreCase("bedwarsrandommap") || cmd.getName().equalsIgnoreCase("bwrmap")) {
			// With no arguments the help page is shown. Each help line prints the permission node
			// that the subcommand requires.
			if (args.length == 0) {
				player.sendMessage("§e---------------- §cBedWars Random Map §e----------------");
				player.sendMessage("§eVersion: §b" + description.getVersion());
				player.sendMessage("§eRelease: §c" + date);
				player.sendMessage("§eDeveloper: §bAlex");
				player.sendMessage("§ePrefix: §f" + prefix);
				player.sendMessage("§eMapInfoOnJoin: §b" + getConfig().getString("MapInfoOnJoin"));
				player.sendMessage("§f");
				player.sendMessage("§e§m+------------------------------------------------+");
				player.sendMessage("§6/bwrm solo §7- §eJoin in a solo game §7- §c" + permissions.SoloJoinPerm);
				player.sendMessage("§6/bwrm duo §7- §eJoin in a duo game §7- §c" + permissions.DuoJoinPerm);
				player.sendMessage("§6/bwrm triple §7- §eJoin in a triple game §7- §c" + permissions.TripleJoinPerm);
				player.sendMessage("§6/bwrm quadruple §7- §eJoin in a quadruple game §7- §c" + permissions.QuadrupleJoinPerm);
				
				player.sendMessage("§6/bwrm solo menu §7- §eOpen the solo game menu §7- §c" + permissions.SoloOpenMenuPerm);
				player.sendMessage("§6/bwrm duo menu §7- §eOpen the duo game menu §7- §c" + permissions.DuoOpenMenuPerm);
				player.sendMessage("§6/bwrm triple menu §7- §eOpen the triple game menu §7- §c" + permissions.TripleOpenMenuPerm);
				player.sendMessage("§6/bwrm quadruple menu §7- §eOpen the quadruple game menu §7- §c" + permissions.QuadrupleOpenMenuPerm);
				
				player.sendMessage("§6/bwrm arcade §7- §eJoin in the bedwars arcade §7- §c" + permissions.ArcadeJoinPerm);
				player.sendMessage("§6/bwrm reload §7- §eReload the config! §7- §c" + permissions.ReloadPerm);
				player.sendMessage("§e§m+------------------------------------------------+");
				player.sendMessage("§f");
				player.sendMessage("§eSpigot: §bhttps://plugin-page.example/bedwars-random-map");
				player.sendMessage("§eYouTube: §bhttps://video-channel.example/creator");
				player.sendMessage("§e---------------- §cBedWars Random Map §e----------------");
				// Returning false makes Bukkit also print the command's usage text after the help
				// page.
				return false;
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("solo")) {
				// A player passes with any one of three grants: operator status, the mode's own
				// join node, or the wildcard node.
				if (player.isOp() || player.hasPermission(permissions.SoloJoinPerm) || player.hasPermission(permissions.AllCommands)) {
					player.sendMessage(prefix + " §f" + getConfig().getString("Solo.Messages.Joined").replace("&", "§"));
					List<String> SoloMaps = getConfig().getStringList("Solo.Maps");
					// The list must hold at least one map, because Random.nextInt throws an
					// IllegalArgumentException for zero. With three maps, nextInt(3) returns 0, 1
					// or 2, each an index into the list.
					int max = SoloMaps.size();
					Random ran = new Random();
					int n = ran.nextInt(max);
					// Builds BWCommand, a space and the map name, so "bw join" and "Castle" give
					// "bw join Castle". The command is run as the player, so it is checked against
					// the player's own permissions.
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand") + " " + SoloMaps.get(n));
					// Reuses the same index n, so the {map} placeholder names the map that was
					// actually joined.
					if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", SoloMaps.get(n)));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("duo")) {
				if (player.isOp() || player.hasPermission(permissions.DuoJoinPerm) || player.hasPermission(permissions.AllCommands)) {
					// Same steps as solo, but with the map list and join message taken from the
					// Duos keys.
					player.sendMessage(prefix + " " + getConfig().getString("Duos.Messages.Joined").replace("&", "§"));
					List<String> DuosMaps = getConfig().getStringList("Duos.Maps");
					int max = DuosMaps.size();
					Random ran = new Random();
					int n = ran.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand") + " " + DuosMaps.get(n));
					if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", DuosMaps.get(n)));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("triple")) {
				if (player.isOp() || player.hasPermission(permissions.TripleJoinPerm) || player.hasPermission(permissions.AllCommands)) {
					// Same steps as solo, using the Triples keys.
					player.sendMessage(prefix + " §f" + getConfig().getString("Triples.Messages.Joined").replace("&", "§"));
					List<String> TriplesMaps = getConfig().getStringList("Triples.Maps");
					int max = TriplesMaps.size();
					Random ran = new Random();
					int n = ran.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand") + " " + TriplesMaps.get(n));
					if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", TriplesMaps.get(n)));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("quadruple")) {
					if (player.isOp() || player.hasPermission(permissions.QuadrupleJoinPerm) || player.hasPermission(permissions.AllCommands)) {
						// Same steps as solo, using the Quadruples keys.
						player.sendMessage(prefix + " §f" + getConfig().getString("Quadruples.Messages.Joined").replace("&", "§"));
					List<String> QuadruplesMaps = getConfig().getStringList("Quadruples.Maps");
					int max = QuadruplesMaps.size();
					Random ran = new Random();
					int n = ran.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand") + " " + QuadruplesMaps.get(n));
					if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}",QuadruplesMaps.get(n)));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("arcade")) {
				if (player.isOp() || player.hasPermission(permissions.ArcadeJoinPerm) || player.hasPermission(permissions.AllCommands)) {
					Random rand = new Random();
					// nextInt(4) gives 0 to 3, and adding 1 maps it onto the case labels 1 to 4.
					int n = rand.nextInt(4) + 1;
					// The arcade join message is sent before the chosen mode's own join message.
					player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.Joined").replace("&", "§"));
					switch (n) {
					case 1: 
						// performCommand re-enters onCommand as this player. The solo branch then
						// applies its own permission check, picks the map and sends its own map
						// info.
						player.performCommand("bwrm solo"); 
						// This message reports the chosen mode through {mode} rather than the map.
						// With MapOnJoin on, the player gets both this message and the inner
						// branch's map message.
						if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§").replace("{mode}", getConfig().getString("Modes.Solo"))); 
						break;
					case 2: 
						player.performCommand("bwrm duo"); 
						if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§").replace("{mode}", getConfig().getString("Modes.Duos"))); 
						break;
					case 3: 
						player.performCommand("bwrm triple"); 
						if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§").replace("{mode}", getConfig().getString("Modes.triples"))); 
						break;
					case 4: 
						// The capital Q still matches, because subcommands are compared with
						// equalsIgnoreCase.
						player.performCommand("bwrm Quadruple"); 
						if (MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§").replace("{mode}", getConfig().getString("Modes.Quadruples"))); 
						break;
					}
					// Like every branch that acts, arcade returns true; the help page and a
					// refusal return false.
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				} 
			} else if (args.length == 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
				if (player.isOp() || player.hasPermission(permissions.ReloadPerm) || player.hasPermission(permissions.AllCommands)) {
					// reloadConfig re-reads config.yml from disk. Strings fetched through
					// getConfig on later commands use the new values, but the prefix and MapOnJoin
					// fields keep the values read at construction.
					reloadConfig();
					player.sendMessage(prefix + " §f§eConfig reloaded! §eLoaded V. (§b" + description.getVersion() + "§e)");
					player.sendMessage("§4§lWARNING: §cThis command is not supported to reload the messages or the variables! Please reload the server using (/reload, /restart or /stop)!");
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("solo") && args[1].equalsIgnoreCase("menu")) {
				if (player.isOp() || player.hasPermission(permissions.SoloOpenMenuPerm) || player.hasPermission(permissions.AllCommands)) {
					// Opens the solo menu inventory for this player. The confirmation message is
					// sent after the call returns.
					MenuSolo.soloInventory(player);
					player.sendMessage(prefix + " §f" + getConfig().getString("Solo.Menu.Opened").replace("&", "§"));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("duo") && args[1].equalsIgnoreCase("menu")) {
				if (player.isOp() || player.hasPermission(permissions.DuoOpenMenuPerm) || player.hasPermission(permissions.AllCommands)) {
					// Same as the solo menu branch, with the duo inventory and the
					// Duos.Menu.Opened message.
					MenuDuo.duoInventory(player);
					player.sendMessage(prefix + " §f" + getConfig().getString("Duos.Menu.Opened").replace("&", "§"));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("triple") && args[1].equalsIgnoreCase("menu")) {
				if (player.isOp() || player.hasPermission(permissions.TripleOpenMenuPerm) || player.hasPermission(permissions.AllCommands)) {
					// Same as the solo menu branch, with the triple inventory and the
					// Triples.Menu.Opened message.
					MenuTriple.tripleInventory(player);
					player.sendMessage(prefix + " §f" + getConfig().getString("Triples.Menu.Opened").replace("&", "§"));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("quadruple") && args[1].equalsIgnoreCase("menu")) {
				if (player.isOp() || player.hasPermission(permissions.QuadrupleOpenMenuPerm) || player.hasPermission(permissions.AllCommands)) {
					// Same as the solo menu branch, with the quadruple inventory and the
					// Quadruples.Menu.Opened message.
					MenuQuadruple.quadrupleInventory(player);
					player.sendMessage(prefix + " §f" + getConfig().getString("Quadruples.Menu.Opened").replace("&", "§"));
					return true;
				} else {
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
			}			
		} 
		// Reached for an unknown subcommand, a wrong argument count, or a command name this plugin
		// does not handle. False lets Bukkit show the usage text.
		return false;
	}
}
