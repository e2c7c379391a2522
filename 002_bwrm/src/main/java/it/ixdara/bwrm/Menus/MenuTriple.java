/*
 * Builds a configurable chest menu and turns clicks on it into player commands. tripleInventory
 * reads the title, size and four item entries (bed, sign, barrier, ender pearl) from the plugin
 * config under MenuTriple, puts each enabled item in its configured slot and opens the menu for
 * the player. The static readers fetch the config again on every call. The constructor must run
 * before any static method, because they all read the static main it stores. onInventoryClick
 * spots the menu by comparing colour-stripped titles, cancels every click on it and chooses an
 * action from the clicked item's material.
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

public class MenuTriple implements Listener {
    /**
     * Shared by every static reader; it stays null until the constructor runs, so calling a reader
     * earlier fails with a NullPointerException.
     */
    private static Main main;
    /**
     * Replaced by a new inventory on every call to tripleInventory; the click handler finds the
     * menu by its title, not through this reference.
     */
    public static Inventory MenuTriple;

    public MenuTriple(Main main) {
        this.main = main;
    }

    public static String MenuTripleName(){

        FileConfiguration file = main.getConfig();
        // Turns '&' colour codes into real colour codes, so "&aMenu" shows as a green "Menu".
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuTriple.Name"));
    }

    public static int MenuTripleSize(){
        FileConfiguration file = main.getConfig();

        // Bukkit chest inventories need a multiple of 9, so 27 gives three rows with slots 0 to
        // 26.
        return file.getInt("MenuTriple.Size");
    }

    public static String ItemBedName(){

        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuTriple.Item.Bed.Name"));
    }

    public static List<String> ItemBedLore(){
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuTriple.Item.Bed.Lore");
    }

    public static int ItemBedPos(){

        FileConfiguration file = main.getConfig();
        // A zero-based slot that must be below the menu size; if two items share a slot, the one
        // placed later wins.
        return file.getInt("MenuTriple.Item.Bed.Position");
    }

    public static boolean ItemBedEnabled(){

        FileConfiguration file = main.getConfig();
        // Returns false when the key is missing, so an unconfigured item is left out of the menu.
        return file.getBoolean("MenuTriple.Item.Bed.Enabled");
    }

    public static String ItemSignName(){

        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuTriple.Item.Sign.Name"));
    }

    public static List<String> ItemSignLore(){
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuTriple.Item.Sign.Lore");
    }

    public static int ItemSignPos(){

        FileConfiguration file = main.getConfig();
        return file.getInt("MenuTriple.Item.Sign.Position");
    }

    public static boolean ItemSignEnabled(){

        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuTriple.Item.Sign.Enabled");
    }

    public static String ItemCloseName(){

        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuTriple.Item.Close.Name"));
    }

    public static List<String> ItemCloseLore(){
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuTriple.Item.Close.Lore");
    }

    public static int ItemClosePos(){

        FileConfiguration file = main.getConfig();
        return file.getInt("MenuTriple.Item.Close.Position");
    }

    public static boolean ItemCloseEnabled(){

        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuTriple.Item.Close.Enabled");
    }

    public static String ItemRejoinName(){
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuTriple.Item.Rejoin.Name"));
    }

    public static List<String> ItemRejoinLore(){
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuTriple.Item.Rejoin.Lore");
    }

    public static int ItemRejoinPos(){
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuTriple.Item.Rejoin.Position");
    }

    public static boolean ItemRejoinEnabled(){
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuTriple.Item.Rejoin.Enabled");
    }

    public static void tripleInventory(Player player) {
        // Created with no holder, so the click handler can only recognise the menu by its title.
        MenuTriple = Bukkit.createInventory(null, MenuTripleSize(), MenuTripleName());
        ItemStack bed = new ItemStack(Material.BED, 1);
        ItemMeta bedMeta = bed.getItemMeta();

        ItemStack sign = new ItemStack(Material.SIGN, 1);
        ItemMeta signMeta = sign.getItemMeta();

        ItemStack close = new ItemStack(Material.BARRIER, 1);
        ItemMeta closeMeta = close.getItemMeta();

        ItemStack rejoin = new ItemStack(Material.ENDER_PEARL, 1);
        ItemMeta rejoinMeta = rejoin.getItemMeta();
        // Items are placed in the order bed, sign, close, rejoin; if bed and rejoin both use slot
        // 4, the ender pearl ends up in slot 4.
        if(ItemBedEnabled()) {
            bedMeta.setDisplayName(ItemBedName());
            bedMeta.setLore(ItemBedLore());
            bed.setItemMeta(bedMeta);
            MenuTriple.setItem(ItemBedPos(), bed);
        }
        if(ItemSignEnabled()) {
            signMeta.setDisplayName(ItemSignName());
            signMeta.setLore(ItemSignLore());
            sign.setItemMeta(signMeta);
            MenuTriple.setItem(ItemSignPos(), sign);
        }
        if(ItemCloseEnabled()) {
            closeMeta.setDisplayName(ItemCloseName());
            closeMeta.setLore(ItemCloseLore());
            close.setItemMeta(closeMeta);
            MenuTriple.setItem(ItemClosePos(), close);
        }
        if(ItemRejoinEnabled()) {
            rejoinMeta.setDisplayName(ItemRejoinName());
            rejoinMeta.setLore(ItemRejoinLore());
            rejoin.setItemMeta(rejoinMeta);
            MenuTriple.setItem(ItemRejoinPos(), rejoin);
        }
        player.openInventory(MenuTriple);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e){
        // Colour codes are stripped here and from the configured name below, so only the plain
        // text of the titles is compared.
        String inventoryTitle = ChatColor.stripColor(e.getInventory().getName());
        // compare both titles without colour codes
        if (inventoryTitle.equalsIgnoreCase(ChatColor.stripColor(MenuTripleName()))) {
            Player player = (Player) e.getWhoClicked();
            // Cancelled before the slot checks, so while this menu is open the player can't move
            // items, not even in their own inventory.
            e.setCancelled(true);
            // Only the menu's own slots act; a click in the player's inventory below does nothing.
            if(!e.getInventory().equals(e.getClickedInventory())) {
                return;
            }
            // Null when the click lands outside the window, for example.
            if(e.getCurrentItem() == null) {
                return;
            }
            if(e.getCurrentItem().getType() == Material.AIR){
                return;
            }
            // The menu's items always get meta when placed, so items without meta do nothing and
            // the menu stays open.
            if(e.getCurrentItem().hasItemMeta()){
                // The action depends only on the material, not on the slot or display name.
                switch(e.getCurrentItem().getType()){

                    case BED:
                        // Runs as the player, so the player's own permissions decide whether the
                        // command succeeds.
                        player.performCommand("bwrm triple");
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
                        // Any other item with meta just closes the menu.
                        player.closeInventory();
                        break;
                }
                return;
            }
        }
    }
}
