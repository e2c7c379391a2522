/*
 * Builds a chest menu from the MenuSolo section of the plugin's config and turns clicks in it into
 * commands. The constructor stores the plugin in a static field that every static getter reads
 * through getConfig, so an instance must exist before soloInventory is called. soloInventory
 * places up to four items, each only when its Enabled flag is true, then opens the menu for the
 * player. onInventoryClick recognises the menu by its translated title, cancels the click, and
 * acts on the clicked item's material.
 */
package it.ixdara.bwrm.Menus;

import it.ixdara.bwrm.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuSolo implements Listener {

    /**
     * Shared by all instances, so the getters read the plugin of whichever instance was built
     * last.
     */
    private static Main main;
    /**
     * Replaced on every soloInventory call, so it holds the menu built most recently, whichever
     * player it was built for.
     */
    public static Inventory MenuSolo;

    public MenuSolo(Main main) {
        this.main = main;
    }

    public static String MenuSoloName() {
        FileConfiguration file = main.getConfig();
        // The '&' codes become section signs, so a configured "&6Solo" becomes "§6Solo"; the click
        // handler compares titles against this same translated form.
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuSolo.Name"));
    }

    public static int MenuSoloSize() {
        FileConfiguration file = main.getConfig();
        // getInt gives 0 when the key holds no number, and createInventory then throws, since it
        // accepts only multiples of 9 from 9 to 54; 27 gives three rows.
        return file.getInt("MenuSolo.Size");
    }

    public static String ItemBedName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuSolo.Item.Bed.Name"));
    }

    public static List<String> ItemBedLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuSolo.Item.Bed.Lore");
    }

    public static int ItemBedPos() {
        FileConfiguration file = main.getConfig();
        // Used as a slot index, so it must lie from 0 to the menu size minus one; with a size of
        // 27 that is slots 0 to 26.
        return file.getInt("MenuSolo.Item.Bed.Position");
    }

    public static boolean ItemBedEnabled() {
        FileConfiguration file = main.getConfig();
        // True only for a YAML boolean true; a missing key or a quoted "true" string reads as
        // false and leaves the item out.
        return file.getBoolean("MenuSolo.Item.Bed.Enabled");
    }

    public static String ItemSignName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuSolo.Item.Sign.Name"));
    }

    public static List<String> ItemSignLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuSolo.Item.Sign.Lore");
    }

    public static int ItemSignPos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuSolo.Item.Sign.Position");
    }

    public static boolean ItemSignEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuSolo.Item.Sign.Enabled");
    }

    public static String ItemCloseName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuSolo.Item.Close.Name"));
    }

    public static List<String> ItemCloseLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuSolo.Item.Close.Lore");
    }

    public static int ItemClosePos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuSolo.Item.Close.Position");
    }

    public static boolean ItemCloseEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuSolo.Item.Close.Enabled");
    }

    public static String ItemRejoinName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuSolo.Item.Rejoin.Name"));
    }

    public static List<String> ItemRejoinLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuSolo.Item.Rejoin.Lore");
    }

    public static int ItemRejoinPos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuSolo.Item.Rejoin.Position");
    }

    public static boolean ItemRejoinEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuSolo.Item.Rejoin.Enabled");
    }

    public static void soloInventory(Player player) {
        MenuSolo = Bukkit.createInventory(null, MenuSoloSize(), MenuSoloName());

        ItemStack bed = new ItemStack(Material.BED, 1);
        // getItemMeta hands back a copy, so the edits below reach the item only once they are
        // passed back through setItemMeta.
        ItemMeta bedMeta = bed.getItemMeta();

        ItemStack sign = new ItemStack(Material.SIGN, 1);
        ItemMeta signMeta = sign.getItemMeta();

        ItemStack close = new ItemStack(Material.BARRIER, 1);
        ItemMeta closeMeta = close.getItemMeta();

        ItemStack rejoin = new ItemStack(Material.ENDER_PEARL, 1);
        ItemMeta rejoinMeta = rejoin.getItemMeta();

        //Bed
        if (ItemBedEnabled()) {
            bedMeta.setDisplayName(ItemBedName());
            bedMeta.setLore(ItemBedLore());
            // Without this call the bed would carry no meta, and onInventoryClick ignores items
            // without meta.
            bed.setItemMeta(bedMeta);
            MenuSolo.setItem(ItemBedPos(), bed);
        }

        //Sign
        if (ItemSignEnabled()) {
            signMeta.setDisplayName(ItemSignName());
            signMeta.setLore(ItemSignLore());
            sign.setItemMeta(signMeta);
            MenuSolo.setItem(ItemSignPos(), sign);
        }

        //Close
        if (ItemCloseEnabled()) {
            closeMeta.setDisplayName(ItemCloseName());
            closeMeta.setLore(ItemCloseLore());
            close.setItemMeta(closeMeta);
            MenuSolo.setItem(ItemClosePos(), close);
        }

        //Rejoin
        if (ItemRejoinEnabled()) {
            rejoinMeta.setDisplayName(ItemRejoinName());
            rejoinMeta.setLore(ItemRejoinLore());
            rejoin.setItemMeta(rejoinMeta);
            MenuSolo.setItem(ItemRejoinPos(), rejoin);
        }

        player.openInventory(MenuSolo);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The match ignores case, so any inventory whose title equals the translated menu name is
        // handled as this menu.
        if (!e.getInventory().getName().equalsIgnoreCase(MenuSoloName())) return;

        // The cast assumes the clicker is a Player.
        Player player = (Player) e.getWhoClicked();
        // Cancelling comes before the slot checks, so clicks in the player's own inventory below
        // are cancelled too while this menu is open.
        e.setCancelled(true);

        // Only the menu's own slots act; a click in the player's inventory below does nothing.
        if (!e.getInventory().equals(e.getClickedInventory())) return;
        // An empty slot, air, or an item without meta does nothing; the items soloInventory places
        // always carry meta.
        if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) return;

        switch (e.getCurrentItem().getType()) {
            case BED:
                // The command line runs as the player, without its slash, before the menu closes.
                player.performCommand("bwrm solo");
                player.closeInventory();
                break;
            case SIGN:
                player.sendMessage("§cThis function is in developing! Please, disable it from the configuration file!");
                player.closeInventory();
                break;
            case BARRIER:
                player.closeInventory();
                break;
            case ENDER_PEARL:
                player.performCommand("rejoin");
                player.closeInventory();
                break;
            default:
                // Any other material only closes the menu.
                player.closeInventory();
                break;
        }
    }
}
