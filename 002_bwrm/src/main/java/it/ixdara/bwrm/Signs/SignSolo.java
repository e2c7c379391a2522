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

public class SignSolo implements Listener {

	private Main main;

	public SignSolo(Main main) {
		this.main = main;	
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		// Keyword lines match ignoring case; creation needs the solo sign permission, the
		// all-commands permission or op.
		if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).equalsIgnoreCase("solo") && (player.hasPermission(permissions.SoloCreateSignPerm) || player.hasPermission(permissions.AllCommands) || player.isOp())) {
			e.setLine(0, main.getConfig().getString("Solo.Sign.Head").replace("&", "§"));
			e.setLine(1, main.getConfig().getString("Sign.SignLine2").replace("&", "§"));
			e.setLine(2, main.getConfig().getString("Sign.SignLine3").replace("&", "§"));
			e.setLine(3, main.getConfig().getString("Sign.SignLine4").replace("&", "§"));
			player.sendMessage(main.getConfig().getString("Solo.Messages.SignCreated").replace("&", "§"));
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// Only signs are read further; no permission is checked at click time here.
		if(e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase(main.getConfig().getString("Solo.Sign.Head").replace("&", "§"))) {
				e.getPlayer().performCommand("bwrm solo");
			}		
		}		
	}

}
