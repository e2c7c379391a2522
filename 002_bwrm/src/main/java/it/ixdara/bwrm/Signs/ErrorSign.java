package it.ixdara.bwrm.Signs;

import it.ixdara.bwrm.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class ErrorSign implements Listener {

	private Main main;

	public ErrorSign(Main main) {
		this.main = main;
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Matches a [bwrm] header whose second line is empty or is none of solo, duo, triple,
		// quadruple or arcade, ignoring case.
		if(e.getLine(0).equalsIgnoreCase("[bwrm]") && e.getLine(1).isEmpty() || e.getLine(0).equalsIgnoreCase("[bwrm]") && !e.getLine(1).equalsIgnoreCase("solo") && !e.getLine(1).equalsIgnoreCase("duo") && !e.getLine(1).equalsIgnoreCase("triple") && !e.getLine(1).equalsIgnoreCase("quadruple") && !e.getLine(1).equalsIgnoreCase("arcade")) {
			e.setLine(0, "§4§lERROR");
			// A single space clears the typed second line.
			e.setLine(1, " ");
			e.setLine(2, "Check the plugin");
			e.setLine(3, "page for help!");
		}
	}

}
