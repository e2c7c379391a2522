package it.ixdara.bwrm;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class ErrorSign implements Listener {
	private Main main;

    public ErrorSign(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e){
        // A [bwrm] sign whose second line is empty or none of the mode names, arcade included
        // (ignoring case), is rewritten into an error notice.
        if((e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).isEmpty()) || (e.getLine(0).equalsIgnoreCase("[bwrm]")
        		&& !e.getLine(1).equalsIgnoreCase("solo") && !e.getLine(1).equalsIgnoreCase("double")
                && !e.getLine(1).equalsIgnoreCase("triple") && !e.getLine(1).equalsIgnoreCase("fourfold")
                && !e.getLine(1).equalsIgnoreCase("arcade"))){
            e.setLine(0,"§4§lERROR");
            e.setLine(1," ");
            e.setLine(2,"Check the plugin");
            e.setLine(3,"page for help!");
        }
    }
}
