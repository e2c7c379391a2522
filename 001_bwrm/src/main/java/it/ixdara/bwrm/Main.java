/*
 * Plugin entry point for joining a random BedWars map. On enable it merges the default
 * configuration and registers six sign listeners, all holding this plugin so they can read its
 * config. The command handler serves bwrm and its two aliases, for players only. With no arguments
 * it prints help. With one argument it joins a random map for one of four team modes, picks one of
 * those modes at random for arcade, or reloads the config.
 */
package it.ixdara.bwrm;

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
	 * Read once, when the plugin object is constructed, and never read again. The reload branch
	 * therefore leaves this flag and the prefix unchanged, which is why that branch tells the
	 * player to restart the server.
	 */
	public boolean MapOnJoin = getConfig().getBoolean("MapInfoOnJoin");
	/**
	 * Every '&' becomes '§' so colour codes written in the config show as formatting, the same
	 * conversion applied to every configured message below.
	 */
	public String prefix = getConfig().getString("Prefix").replace("&", "§");
	/**
	 * Shown only as the release line of the help text.
	 */
	public String date = "25/07/2018";
	ConsoleCommandSender console = getServer().getConsoleSender();
	PluginDescriptionFile description = this.getDescription();
	
	public void onDisable() {
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
		console.sendMessage("§4\tPlugin disabled with success!");
		console.sendMessage("§6\t\t Version: §b" + description.getVersion());
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
	}

	public void onEnable() {
		console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
        console.sendMessage("§a\tPlugin enabled with success!");
        console.sendMessage("§6\t\t Version: §b" + description.getVersion());
        console.sendMessage("§e----------- §cBedWars Random Map §e-----------");
		
		//creo la configurazione standard del plugin
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		// saveDefaultConfig writes the bundled config only when no file exists yet. The
		// copyDefaults flag set just above makes keys missing from an existing file fall back to
		// the bundled values.
		saveDefaultConfig();
		
		//creo il PluginManager che serve per registrare i listener degli eventi
		PluginManager pm = Bukkit.getPluginManager(); 
		// Each mode gets its own listener for creating and clicking join signs, and ErrorSign
		// rewrites [bwrm] signs whose second line names no mode.
		pm.registerEvents(new SignSolo(this), this);
        pm.registerEvents(new SignDouble(this), this);
        pm.registerEvents(new SignTriple(this), this);
        pm.registerEvents(new SignFourfold(this), this);
        pm.registerEvents(new SignArcade(this), this);
        pm.registerEvents(new ErrorSign(this), this);
	}

	/**
	 * A single argument is either a mode name or reload/rl. Anything else, including two or more
	 * arguments, falls through to the final return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The console and command blocks are turned away because every branch below needs a Player
		// to message and to join.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + " §cThis command can only be run by a player!");
			return true;
		}
		Player player = (Player)sender;
		
		//metto come comandi di base "bwrm" che è il più corto come nome :)
		if(cmd.getName().equalsIgnoreCase("bwrm") || cmd.getName().equalsIgnoreCase("bedwarsrandommap") || cmd.getName().equalsIgnoreCase("bwrmap")) {
			//faccio dei check sulla quantità di argomenti
			
			if(args.length == 0) {
				 
				// The MapInfoOnJoin line reads the live config value, so after a reload it can
				// differ from the cached MapOnJoin flag that actually controls the map message.
				player.sendMessage("§e---------------- §cBedWars Random Map §e----------------");
				player.sendMessage("§eVersion: §b" + description.getVersion());
				player.sendMessage("§eRelease: §c" + date);
				player.sendMessage("§eDeveloper: §bPluginAuthor");
				player.sendMessage("§ePrefix: §f" + prefix);
				player.sendMessage("§eMapInfoOnJoin: §b" + getConfig().getString("MapInfoOnJoin"));
				player.sendMessage("§f");
				player.sendMessage("§e§m+------------------------------------------------+");
				player.sendMessage("§6/bwrm solo §7- §eJoin in a solo game §7- §cbwrmap.join.solo");
				player.sendMessage("§6/bwrm double §7- §eJoin in a double game §7- §cbwrmap.join.double");
				player.sendMessage("§6/bwrm triple §7- §eJoin in a triple game §7- §cbwrmap.join.triple");
				player.sendMessage("§6/bwrm fourfold §7- §eJoin in a fourfold game §7- §cbwrmap.join.fourfold");
				player.sendMessage("§6/bwrm arcade §7- §eJoin in the bedwars arcade §7- §cbwrmap.join.arcade");
				player.sendMessage("§6/bwrm reload §7- §eReload the config! §7- §cbwrmap.reload");
				player.sendMessage("§e§m+------------------------------------------------+");
				player.sendMessage("§f");
				player.sendMessage("§eSpigot: §bhttps://plugin-page.example/bedwars-random-map");
				player.sendMessage("§eYouTube: §bhttps://videos.example/channel");
				player.sendMessage("§e---------------- §cBedWars Random Map §e----------------");
				// Returning false here, as the permission denials below also do, lets Bukkit
				// follow the help with the command's usage text from plugin.yml.
				return false;
			}
			
			
			// The four team modes share one pattern: a permission check (op, the mode's own
			// permission or bwrmap.*), the joined message, a random map, then the optional map
			// notice.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("solo")) {
					//check sul permesso del player
					if(!player.isOp() && !player.hasPermission("bwrmap.join.solo") && !player.hasPermission("bwrmap.*")) {
						player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
						return false;
					}
					
					player.sendMessage(prefix + " §f" + getConfig().getString("Solo.Messages.Joined").replace("&", "§"));
					
					//Creo la lista delle mappe e un numero casuale e il numero lo uso per eseguire comando
					
					List<String> SoloMaps = getConfig().getStringList("Solo.Maps");
					// nextInt(max) returns 0 to max-1, so with three maps listed n is 0, 1 or 2,
					// each equally likely. An empty Solo.Maps list makes max 0, and nextInt then
					// throws IllegalArgumentException, so each list needs at least one map.
					int max = SoloMaps.size();
					Random rand = new Random();
					int n = rand.nextInt(max);
					// The map name is appended straight after BWCommand with no separator, so
					// BWCommand must carry its own trailing space: 'bw join ' plus 'Castle' runs
					// 'bw join Castle'. The command runs as the player, not the console.
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand")+SoloMaps.get(n));
					// The same index n is reused, so the announced map is the one actually joined.
					if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", SoloMaps.get(n)));
					return true;
				} else if(args[0].equalsIgnoreCase("double")) {
					//check sul permesso del player
					if(!player.isOp() && !player.hasPermission("bwrmap.join.double") && !player.hasPermission("bwrmap.*")) {
						player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
						return false;
					}
					
					// Unlike the other modes, no '§f' follows the prefix here, so this message
					// keeps the colour the prefix ends with unless it sets its own.
					player.sendMessage(prefix + " " + getConfig().getString("Double.Messages.Joined").replace("&", "§"));
					
					//Creo la lista delle mappe e un numero casuale e il numero lo uso per eseguire comando
					
					List<String> DoubleMaps = getConfig().getStringList("Double.Maps");
					// Same uniform pick as solo, over Double.Maps.
					int max = DoubleMaps.size();
					Random rand = new Random();
					int n = rand.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand")+DoubleMaps.get(n));
					if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", DoubleMaps.get(n)));
					return true;
				} else if(args[0].equalsIgnoreCase("triple")) {
					//check sul permesso del player
					if(!player.isOp() && !player.hasPermission("bwrmap.join.triple") && !player.hasPermission("bwrmap.*")) {
						player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
						return false;
					}
					
					player.sendMessage(prefix + " §f" + getConfig().getString("Triple.Messages.Joined").replace("&", "§"));
					
					//Creo la lista delle mappe e un numero casuale e il numero lo uso per eseguire comando
					
					List<String> TripleMaps = getConfig().getStringList("Triple.Maps");
					// Same uniform pick as solo, over Triple.Maps.
					int max = TripleMaps.size();
					Random rand = new Random();
					int n = rand.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand")+TripleMaps.get(n));
					if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", TripleMaps.get(n)));
					return true;
				} else if(args[0].equalsIgnoreCase("fourfold")) {
					//check sul permesso del player
					if(!player.isOp() && !player.hasPermission("bwrmap.join.fourfold") && !player.hasPermission("bwrmap.*")) {
						player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
						return false;
					}
					
					player.sendMessage(prefix + " §f" + getConfig().getString("Fourfold.Messages.Joined").replace("&", "§"));
					
					//Creo la lista delle mappe e un numero casuale e il numero lo uso per eseguire comando
					
					List<String> FourfoldMaps = getConfig().getStringList("Fourfold.Maps");
					// Same uniform pick as solo, over Fourfold.Maps.
					int max = FourfoldMaps.size();
					Random rand = new Random();
					int n = rand.nextInt(max);
					getServer().dispatchCommand(sender, getConfig().getString("BWCommand")+FourfoldMaps.get(n));
					if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("MapInfoMessage").replace("&", "§").replace("{map}", FourfoldMaps.get(n)));
					return true;
				} else if(args[0].equalsIgnoreCase("arcade")) {
					//per l'arcade devo fare un comando a parte
					if(!player.isOp() && !player.hasPermission("bwrmap.join.arcade") && !player.hasPermission("bwrmap.*")) { //check sul permesso del player
						player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
						return false;
					}
					
					Random rand = new Random();
					
					// nextInt(4) yields 0 to 3, so n is 1 to 4 and the default case never runs.
					// For example, nextInt returning 2 gives n = 3, the triple branch.
					int n = rand.nextInt(4) + 1;
					
					player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.Joined").replace("&", "§"));
					
					switch (n) {
					case 1:
						// performCommand re-enters onCommand as the player, so the chosen mode's
						// own permission is checked again. A player holding only
						// bwrmap.join.arcade gets the NoPermission message for whichever mode
						// comes up. The nested call sends that mode's joined and map messages;
						// this line only adds the mode name, taken from Modes.*, in place of
						// {mode}.
						player.performCommand("bwrm solo");
						if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§")
								.replace("{mode}", getConfig().getString("Modes.Solo")));
						break;
					case 2:
						player.performCommand("bwrm double");
						if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§")
								.replace("{mode}", getConfig().getString("Modes.Double")));
						break;
					
					case 3:
						player.performCommand("bwrm triple");
						if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§")
								.replace("{mode}", getConfig().getString("Modes.Triple")));
						break;
					
					case 4:
						player.performCommand("bwrm fourfold");
						if(MapOnJoin) player.sendMessage(prefix + " §f" + getConfig().getString("Arcade.Messages.MapInfoMessage").replace("&", "§")
								.replace("{mode}", getConfig().getString("Modes.Fourfold")));
						break;
					default:
						break;
					}
					return true;
				}
				
			}
			
			// "reload" and "rl" are accepted alone, with no further arguments.
			if(args.length == 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))) {
				// The reload permission is separate from the join permissions, and bwrmap.* or op
				// covers it as well.
				if(!player.isOp() && !player.hasPermission("bwrmap.reload") && !player.hasPermission("bwrmap.*")) { //check sul permesso del player
					player.sendMessage(prefix + " §f" + getConfig().getString("NoPermission").replace("&", "§"));
					return false;
				}
				
				// Map lists, BWCommand and messages fetched through getConfig take effect at once.
				// Only the two fields read at construction keep their old values, as the warning
				// below says.
				reloadConfig();
				player.sendMessage(prefix + " §f" + "§eConfig reloaded! §eLoaded V. (§b" + description.getVersion() + "§e)");
				player.sendMessage("§4§lWARNING: §cThis command is not supported to reload the messages or the variables!"
						+ " Please reload the server using (/reload, /restart or /stop)!");
				return true;
			}
			
		}
		
		// Reached for unknown command names, unknown single arguments and any call with two or
		// more arguments.
		return false;
	}
}
