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

public class SignQuadruple implements Listener {

	private Main main;

	public SignQuadruple(Main main) {
		this.main = main;	
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		// Line checks ignore case, so "QUADRUPLE" also qualifies; any one of the three permission
		// routes is enough.
		if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).equalsIgnoreCase("quadruple") && (player.hasPermission(permissions.QuadrupleCreateSignPerm) || player.hasPermission(permissions.AllCommands) || player.isOp())) {
			e.setLine(0, main.getConfig().getString("Quadruples.Sign.Head").replace("&", "§"));
			e.setLine(1, main.getConfig().getString("Sign.SignLine2").replace("&", "§"));
			e.setLine(2, main.getConfig().getString("Sign.SignLine3").replace("&", "§"));
			e.setLine(3, main.getConfig().getString("Sign.SignLine4").replace("&", "§"));
			player.sendMessage(main.getConfig().getString("Fourfold.Messages.SignCreated").replace("&", "§"));
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			// The & to § replacement mirrors the one used when the header was written, so a stored
			// "&6Quad" header reads back as "§6Quad" and matches.
			if(s.getLine(0).equalsIgnoreCase(main.getConfig().getString("Quadruples.Sign.Head").replace("&", "§"))) {
				e.getPlayer().performCommand("bwrm quadruple");
			}		
		}		
	}

}
