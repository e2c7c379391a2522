/*
 * Builds and handles a configurable chest menu of up to four buttons (bed, sign, barrier, ender
 * pearl). Each button's name, lore, slot and enabled flag come from the plugin config under
 * "MenuQuadruple". Every static getter reads that config through the plugin instance stored by the
 * constructor, so an instance must be created before quadrupleInventory runs. quadrupleInventory
 * builds a fresh inventory, fills the enabled slots and opens it. The click listener spots the
 * menu by its colour-stripped title, cancels clicks while it is open, and acts on the clicked
 * item's material.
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

public class MenuQuadruple implements Listener {
    /**
     * Static and set by the constructor; stays null until an instance exists, so any getter called
     * earlier throws a NullPointerException.
     */
    private static Main main;
    /**
     * Replaced on each quadrupleInventory call, so it holds only the menu built most recently and
     * is shared by all players.
     */
    public static Inventory MenuQuadruple;

    public MenuQuadruple(Main main) {
        this.main = main;
    }

    /**
     * Turns '&' codes into colours. onInventoryClick strips colours from both titles, so only the
     * visible text has to match.
     */
    public static String MenuQuadrupleName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuQuadruple.Name"));
    }

    /**
     * Passed straight to createInventory as the slot count, which Bukkit requires to be a multiple
     * of 9.
     */
    public static int MenuQuadrupleSize() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuQuadruple.Size");
    }

    public static String ItemBedName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuQuadruple.Item.Bed.Name"));
    }

    public static List<String> ItemBedLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuQuadruple.Item.Bed.Lore");
    }

    /**
     * Slot index for setItem and must be below MenuQuadrupleSize(), e.g. 0 to 26 for a size of 27.
     * A missing key reads as 0, the first slot.
     */
    public static int ItemBedPos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuQuadruple.Item.Bed.Position");
    }

    /**
     * A missing key reads as false, so an item appears only when explicitly enabled.
     */
    public static boolean ItemBedEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuQuadruple.Item.Bed.Enabled");
    }

    public static String ItemSignName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuQuadruple.Item.Sign.Name"));
    }

    public static List<String> ItemSignLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuQuadruple.Item.Sign.Lore");
    }

    public static int ItemSignPos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuQuadruple.Item.Sign.Position");
    }

    public static boolean ItemSignEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuQuadruple.Item.Sign.Enabled");
    }

    public static String ItemCloseName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuQuadruple.Item.Close.Name"));
    }

    public static List<String> ItemCloseLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuQuadruple.Item.Close.Lore");
    }

    public static int ItemClosePos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuQuadruple.Item.Close.Position");
    }

    public static boolean ItemCloseEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuQuadruple.Item.Close.Enabled");
    }

    public static String ItemRejoinName() {
        FileConfiguration file = main.getConfig();
        return ChatColor.translateAlternateColorCodes('&', file.getString("MenuQuadruple.Item.Rejoin.Name"));
    }

    public static List<String> ItemRejoinLore() {
        FileConfiguration file = main.getConfig();
        return file.getStringList("MenuQuadruple.Item.Rejoin.Lore");
    }

    public static int ItemRejoinPos() {
        FileConfiguration file = main.getConfig();
        return file.getInt("MenuQuadruple.Item.Rejoin.Position");
    }

    public static boolean ItemRejoinEnabled() {
        FileConfiguration file = main.getConfig();
        return file.getBoolean("MenuQuadruple.Item.Rejoin.Enabled");
    }

    /**
     * Reads the config afresh on each call, so edits made after a config reload show on the next
     * open. If two enabled items share a position, the later one in bed, sign, close, rejoin order
     * overwrites the earlier.
     */
    public static void quadrupleInventory(Player player) {
        MenuQuadruple = Bukkit.createInventory(null, MenuQuadrupleSize(), MenuQuadrupleName());
        @SuppressWarnings("deprecation")
        ItemStack bed = new ItemStack(Material.BED, 1);
        // Every meta is fetched up front, but only the items whose flag is on get it applied and
        // are placed.
        ItemMeta bedMeta = bed.getItemMeta();
        ItemStack sign = new ItemStack(Material.SIGN, 1);
        ItemMeta signMeta = sign.getItemMeta();
        ItemStack close = new ItemStack(Material.BARRIER, 1);
        ItemMeta closeMeta = close.getItemMeta();
        ItemStack rejoin = new ItemStack(Material.ENDER_PEARL, 1);
        ItemMeta rejoinMeta = rejoin.getItemMeta();

        if (ItemBedEnabled()) {
            bedMeta.setDisplayName(ItemBedName());
            bedMeta.setLore(ItemBedLore());
            bed.setItemMeta(bedMeta);
            MenuQuadruple.setItem(ItemBedPos(), bed);
        }

        if (ItemSignEnabled()) {
            signMeta.setDisplayName(ItemSignName());
            signMeta.setLore(ItemSignLore());
            sign.setItemMeta(signMeta);
            MenuQuadruple.setItem(ItemSignPos(), sign);
        }

        if (ItemCloseEnabled()) {
            closeMeta.setDisplayName(ItemCloseName());
            closeMeta.setLore(ItemCloseLore());
            close.setItemMeta(closeMeta);
            MenuQuadruple.setItem(ItemClosePos(), close);
        }

        if (ItemRejoinEnabled()) {
            rejoinMeta.setDisplayName(ItemRejoinName());
            rejoinMeta.setLore(ItemRejoinLore());
            rejoin.setItemMeta(rejoinMeta);
            MenuQuadruple.setItem(ItemRejoinPos(), rejoin);
        }

        player.openInventory(MenuQuadruple);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // getInventory is the top inventory. The comparison ignores case and colour, so any other
        // inventory with the same visible title is treated as this menu.
        if (!ChatColor.stripColor(e.getInventory().getName()).equalsIgnoreCase(ChatColor.stripColor(MenuQuadrupleName()))) return;
        Player player = (Player) e.getWhoClicked();
        // Cancelled before the slot check, so shift-clicks from the player's own inventory cannot
        // move items into the menu either.
        e.setCancelled(true);
        // Only the menu's own slots act; a click in the player's inventory below does nothing.
        if (!e.getInventory().equals(e.getClickedInventory())) return;
        // An empty slot does nothing and leaves the menu open. Only items carrying meta, such as
        // the configured buttons, trigger an action.
        if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR && e.getCurrentItem().hasItemMeta()) {
            // Dispatches on material, not on slot or name, so moving a button in the config needs
            // no change here.
            switch (e.getCurrentItem().getType()) {
                case SIGN:
                    player.sendMessage("§cThis function is in developing! Please, disable it from the configuration file!");
                    player.closeInventory();
                    break;
                case BED:
                    // performCommand runs as the player, so that player's permissions decide
                    // whether the command succeeds.
                    player.performCommand("bwrm quadruple");
                    player.closeInventory();
                    break;
                case BARRIER:
                    player.closeInventory();
                    break;
                case ENDER_PEARL:
                    player.performCommand("rejoin");
                    player.closeInventory();
                    break;
                // Any other material just closes the menu.
                default:
                    player.closeInventory();
                    break;
            }
        }
    }
}
