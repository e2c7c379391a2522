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

public class SignTriple implements Listener {

	private Main main;

	public SignTriple(Main main) {
		this.main = main;	
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		// The keyword check ignores case, and the player needs the triple sign permission, the
		// all-commands permission or op.
		if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).equalsIgnoreCase("triple") && (player.hasPermission(permissions.TripleCreateSignPerm) || player.hasPermission(permissions.AllCommands) || player.isOp())) {
			e.setLine(0, main.getConfig().getString("Triples.Sign.Head").replace("&", "§"));
			e.setLine(1, main.getConfig().getString("Sign.SignLine2").replace("&", "§"));
			e.setLine(2, main.getConfig().getString("Sign.SignLine3").replace("&", "§"));
			e.setLine(3, main.getConfig().getString("Sign.SignLine4").replace("&", "§"));
			player.sendMessage(main.getConfig().getString("Triples.Messages.SignCreated").replace("&", "§"));
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		if(e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			// The comparison ignores case, with & in the configured header turned into § to match
			// the text written at creation.
			if(s.getLine(0).equalsIgnoreCase(main.getConfig().getString("Triples.Sign.Head").replace("&", "§"))) {
				e.getPlayer().performCommand("bwrm triple");
			}		
		}		
	}

}
