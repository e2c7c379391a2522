/*
 * Turns a sign written as "[bwrm]" over "arcade" into a configured arcade sign, and makes
 * right-clicking such a sign run "bwrm arcade" for the clicker. A clicked sign is recognised only
 * by its first line matching Arcade.Sign.Head after & becomes §, so changing that header leaves
 * existing signs unresponsive.
 */
package it.ixdara.bwrm.Signs;

import it.ixdara.bwrm.Main;
import it.ixdara.bwrm.permissions;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignArcade implements Listener {

	private Main main;

	public SignArcade(Main main) {
		this.main = main;	
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		// Both keywords match ignoring case; creating needs the arcade sign permission, the
		// all-commands permission or op.
		if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).equalsIgnoreCase("arcade") && (player.hasPermission(permissions.ArcadeCreateSignPerm) || player.hasPermission(permissions.AllCommands) || player.isOp())) {
			// Lines two to four come from the shared Sign.* keys, so every mode's sign carries the
			// same lower three lines.
			e.setLine(0, main.getConfig().getString("Arcade.Sign.Head").replace("&", "§"));
			e.setLine(1, main.getConfig().getString("Sign.SignLine2").replace("&", "§"));
			e.setLine(2, main.getConfig().getString("Sign.SignLine3").replace("&", "§"));
			e.setLine(3, main.getConfig().getString("Sign.SignLine4").replace("&", "§"));
			player.sendMessage(main.getConfig().getString("Arcade.Messages.SignCreated").replace("&", "§"));
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase(main.getConfig().getString("Arcade.Sign.Head").replace("&", "§"))) {
				e.getPlayer().performCommand("bwrm arcade");
			}		
		}		
	}

}
