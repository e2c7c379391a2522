/*
 * Turns a sign whose first two lines read [bwrm] and arcade, in any case, into an arcade join
 * sign. Right-clicking a sign whose first line equals the configured Arcade.Sign.Head runs /bwrm
 * arcade as that player. Both handlers read the head at event time with the same '&'-to-'§'
 * conversion, so a created sign keeps matching until the head is changed in config.
 */
package it.ixdara.bwrm;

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
    public void onSignChange(SignChangeEvent e){
        Player player = e.getPlayer();
        if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).equalsIgnoreCase("arcade")){
            // These creation permissions start with bwrm., while the command permissions start
            // with bwrmap. Without one of them, or op, the typed text stays as written and no
            // message is sent.
            if(player.hasPermission("bwrm.create.sign.arcade") || player.hasPermission("bwrm.*") || player.isOp()) {
                e.setLine(0, main.getConfig().getString("Arcade.Sign.Head").replace("&", "§"));
                e.setLine(1, main.getConfig().getString("Sign.SignLine2").replace("&", "§"));
                e.setLine(2, main.getConfig().getString("Sign.SignLine3").replace("&", "§"));
                e.setLine(3, main.getConfig().getString("Sign.SignLine4").replace("&", "§"));
                player.sendMessage(main.getConfig().getString("Arcade.Messages.SignCreated").replace("&", "§"));
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        // Any sign with the matching head works, however it was written, and the player still
        // passes the command's own permission checks.
        if(e.getClickedBlock().getState() instanceof Sign){
            Sign s = (Sign)e.getClickedBlock().getState();
            
	         	if (s.getLine(0).equalsIgnoreCase(main.getConfig().getString("Arcade.Sign.Head").replace("&", "§"))){
	        		e.getPlayer().performCommand("bwrm arcade");
            }
        }
    }
}
