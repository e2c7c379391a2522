/*
 * Drives the plugin through Console text lines such as "op", "perm", "cmd", "sign", "click", "hit"
 * and "slot", checking start and stop, the help page, random joins for solo, duo, triple and
 * quadruple, the arcade, reloading, permissions, MapInfoOnJoin, join signs and the mode menus.
 * "bwrm <mode> menu" opens a menu that the server lists slot by slot, and "slot" clicks one slot
 * of the inventory the player has open. Each test builds its own Console over the JUnit temporary
 * folder, so the plugin starts with an empty data folder unless the test writes config.yml first.
 */
package it.ixdara.bwrm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * What the server prints before each message to Steve, then the plugin tag; tests append "§f"
     * and the body.
     */
    static final String PREFIX = "[Steve] §6[§cBWRM§6] ";
    static final String NO_PERMISSION = "§cYou do not have the permission to do this!";
    /**
     * Values are regex alternations put straight into assertJoined's capture group, so duo gives
     * "(Canyon|Harbor)"; they must match the default config's lists.
     */
    static final Map<String, String> MAPS = Map.of("solo", "Lighthouse|Orchard", "duo", "Canyon|Harbor",
            "triple", "Glacier|Temple", "quadruple", "Volcano|Meadow");
    /**
     * The names the arcade's message shows, plural for every mode except solo.
     */
    static final Map<String, String> MODES = Map.of("solo", "Solo", "duo", "Duos", "triple", "Triples",
            "quadruple", "Quadruples");

    @TempDir
    Path data;

    /**
     * Capitalises only the first letter, so "quadruple" gives "Quadruple"; menu titles, sign
     * headers and created messages use it, and an empty mode would throw.
     */
    static String title(String mode) {
        return Character.toUpperCase(mode.charAt(0)) + mode.substring(1);
    }

    /** Asserts the mode's Joined message, the join line with a map of the mode's list and its map message. */
    static String assertJoined(String out, String player, String mode) {
        assertTrue(out.contains("Joining a random " + mode + " map..."), out);
        // MULTILINE makes ^ and $ match per line, so the join line holds one listed map and
        // nothing more; group 1 is that map, which the map message must name.
        Matcher join = Pattern.compile("^" + player + " ran /bw join (" + MAPS.get(mode) + ")$", Pattern.MULTILINE).matcher(out);
        assertTrue(join.find(), out);
        assertTrue(out.contains("§f§eYou are joining the map §b" + join.group(1) + "§e!"), out);
        return join.group(1);
    }

    @Test
    void startWritesTheDefaultConfigAndStopSaysSo() throws Exception {
        Console console = new Console(data);
        assertTrue(console.started.contains("§a\tPlugin enabled with success!\n§6\t  Version: §b2.0"), console.started);
        assertEquals(Console.defaultConfig(), Files.readString(data.resolve("config.yml")));
        assertTrue(console.stop().contains("§4\tPlugin disabled with success!\n§6\t  Version: §b2.0"));
    }

    @Test
    void eachCommandNameAloneShowsTheHelpPage() throws Exception {
        Console console = new Console(data);
        for (String name : new String[] {"bwrm", "bedwarsrandommap", "bwrmap"}) {
            String out = console.run("cmd Steve " + name);
            assertEquals("§6[§cBWRM§6] §cThis command can only be run by a player!\n", console.run("cmd CONSOLE " + name + " solo"));
            assertTrue(out.contains("[Steve] §eVersion: §b2.0\n[Steve] §eRelease: §c29/12/2018"), out);
            // The help page must list one menu line per mode together with the node it needs.
            for (String mode : MAPS.keySet()) {
                assertTrue(out.contains("[Steve] §6/bwrm " + mode + " menu §7- §eOpen the " + mode
                        + " game menu §7- §cbwrmap.menu.open." + mode), out);
            }
        }
    }

    @Test
    void eachModeJoinsARandomMapOfItsListAndNamesIt() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        Set<String> seen = new HashSet<>();
        // With even odds a given map is missed in 30 rounds with chance 2^-30, so expecting all
        // eight maps almost never fails by chance.
        for (int i = 0; i < 30; i++) {
            for (String mode : MAPS.keySet()) {
                seen.add(assertJoined(console.run("cmd Steve bwrm " + mode), "Steve", mode));
            }
        }
        assertEquals(8, seen.size(), "every map of every list is picked: " + seen);
    }

    @Test
    void arcadeJoinsOneOfTheFourModesAndNamesIt() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        Set<String> seen = new HashSet<>();
        // With even odds one of four modes is missed in 60 tries with chance (3/4)^60, about 3 in
        // 100 million.
        for (int i = 0; i < 60; i++) {
            String out = console.run("cmd Steve bwrm arcade");
            assertTrue(out.startsWith(PREFIX + "§f§aJoining the arcade...\n"), out);
            String mode = MAPS.keySet().stream().filter(m -> out.contains("random " + m + " map")).findFirst().orElseThrow();
            assertJoined(out, "Steve", mode);
            assertTrue(out.endsWith(PREFIX + "§f§eThe arcade picked the mode §b" + MODES.get(mode) + "§e!\n"), out);
            seen.add(mode);
        }
        assertEquals(MAPS.keySet(), seen);
    }

    @Test
    void reloadAndRlMakeTheEditedConfigCount() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        for (String word : new String[] {"reload", "rl"}) {
            // Solo's two entries become one edited map; the file changes after start, so only the
            // reload command makes it count.
            Files.writeString(data.resolve("config.yml"), Console.defaultConfig().replace("- Lighthouse\n  - Orchard", "- Edited" + word));
            assertTrue(console.run("cmd Steve bwrm " + word).contains("Config reloaded! §eLoaded V. (§b2.0§e)"));
            assertTrue(console.run("cmd Steve bwrm solo").contains("Steve ran /bw join Edited" + word + "\n"));
        }
    }

    @Test
    void withoutPermissionEachCommandOnlyAnswersNoPermission() throws Exception {
        Console console = new Console(data);
        // The menu subcommands are refused too, with the single denial line and no menu opened.
        for (String args : new String[] {"solo", "duo", "triple", "quadruple", "arcade", "reload", "rl",
                "solo menu", "duo menu", "triple menu", "quadruple menu"}) {
            assertEquals(PREFIX + "§f" + NO_PERMISSION + "\n", console.run("cmd Steve bwrm " + args), args);
        }
    }

    @Test
    void theModeNodeOrTheWildcardIsEnoughToJoinOrOpenTheMenu() throws Exception {
        Console console = new Console(data);
        for (String mode : MAPS.keySet()) {
            String player = "Node" + mode;
            // Node<mode> holds only the join node and Menu<mode> only the menu node; each is
            // refused the other action, so neither node implies the other, and "opens" is the line
            // the server prints when an inventory is opened.
            console.run("perm " + player + " bwrmap.join." + mode, "perm Menu" + mode + " bwrmap.menu.open." + mode);
            assertJoined(console.run("cmd " + player + " bwrm " + mode), player, mode);
            assertTrue(console.run("cmd " + player + " bwrm " + mode + " menu").contains(NO_PERMISSION));
            assertTrue(console.run("cmd Menu" + mode + " bwrm " + mode + " menu").contains("Menu" + mode + " opens"));
            assertTrue(console.run("cmd Menu" + mode + " bwrm " + mode).contains(NO_PERMISSION));
        }
        console.run("perm Alex bwrmap.join.arcade", "perm Alex bwrmap.join.solo", "perm Alex bwrmap.join.duo",
                "perm Alex bwrmap.join.triple", "perm Alex bwrmap.join.quadruple", "perm Wild bwrmap.*", "perm Admin bwrmap.reload");
        assertTrue(console.run("cmd Alex bwrm arcade").contains("The arcade picked the mode"));
        assertJoined(console.run("cmd Wild bwrm triple"), "Wild", "triple");
        assertTrue(console.run("cmd Wild bwrm arcade").contains("The arcade picked the mode"));
        // The wildcard covers the menu nodes as well as the join and reload nodes.
        assertTrue(console.run("cmd Wild bwrm duo menu").contains("Wild opens"));
        assertTrue(console.run("cmd Wild bwrm rl").contains("Config reloaded!"));
        assertTrue(console.run("cmd Admin bwrm reload").contains("Config reloaded!"));
    }

    @Test
    void mapInfoOnJoinFalseJoinsWithoutTheMapMessages() throws Exception {
        // Written before the Console is built, so the first load reads it.
        Files.writeString(data.resolve("config.yml"), Console.defaultConfig().replace("MapInfoOnJoin: true", "MapInfoOnJoin: false"));
        Console console = new Console(data);
        console.run("op Steve");
        for (String command : new String[] {"solo", "duo", "triple", "quadruple", "arcade"}) {
            String out = console.run("cmd Steve bwrm " + command);
            assertTrue(out.contains("Steve ran /bw join "), out);
            assertFalse(out.contains("You are joining the map") || out.contains("The arcade picked"), out);
        }
    }

    @Test
    void eachMenuOpensWithItsItemsAtTheirPositions() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        for (String mode : MAPS.keySet()) {
            // The default config yields a 27-slot menu titled "§8<Mode> menu" with bed, sign,
            // barrier and ender pearl at slots 11, 13, 15 and 22, each named and with one lore
            // line in brackets; the confirmation follows the listing, so the menu is opened before
            // it is sent.
            assertEquals("Steve opens \"§8" + title(mode) + " menu\" (27 slots)\n"
                    + "  slot 11: BED \"§aJoin a " + mode + " game\" [Click to join a random " + mode + " map]\n"
                    + "  slot 13: SIGN \"§eMaps\" [The " + mode + " maps]\n"
                    + "  slot 15: BARRIER \"§cClose\" [Close this menu]\n"
                    + "  slot 22: ENDER_PEARL \"§bRejoin\" [Go back to your last game]\n"
                    + PREFIX + "§f§aThe " + mode + " menu is open.\n", console.run("cmd Steve bwrm " + mode + " menu"));
        }
    }

    @Test
    void eachMenuActsOnItsItemsAndCancelsEveryClick() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        for (String mode : MAPS.keySet()) {
            String open = "cmd Steve bwrm " + mode + " menu";
            String closes = "Steve closes \"§8" + title(mode) + " menu\"\n";
            // Each click prints the item's effect, then the menu closing, then the cancellation
            // last: the bed joins a map of this mode, the sign only sends its notice, the barrier
            // only closes and the ender pearl runs /rejoin.
            String out = console.run(open, "slot Steve 11");
            assertJoined(out, "Steve", mode);
            assertTrue(out.endsWith(closes + "Steve's click on slot 11 was cancelled\n"), out);
            assertTrue(console.run(open, "slot Steve 13").endsWith("[Steve] §cThis function is in developing! Please, disable it"
                    + " from the configuration file!\n" + closes + "Steve's click on slot 13 was cancelled\n"));
            assertTrue(console.run(open, "slot Steve 15").endsWith("is open.\n" + closes + "Steve's click on slot 15 was cancelled\n"));
            assertTrue(console.run(open, "slot Steve 22").endsWith("is open.\nSteve ran /rejoin\n" + closes
                    + "Steve's click on slot 22 was cancelled\n"));
            // Every earlier click closed the menu, so it is reopened first; an empty slot is still
            // cancelled but nothing closes, as MenuSolo's handler cancels before it checks for an
            // empty slot.
            console.run(open);
            assertEquals("Steve's click on slot 0 was cancelled\n", console.run("slot Steve 0"));
        }
    }

    @Test
    void clicksInAnotherInventoryAreLeftAlone() throws Exception {
        Console console = new Console(data);
        // A chest built directly with Bukkit holds a bed with item meta at slot 0, the material
        // the menus act on, and an empty slot 1; opening it on the server's player skips every
        // command, and the empty output shows its title keeps the menu handlers from acting or
        // cancelling.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        ItemStack bed = new ItemStack(Material.BED, 1);
        bed.setItemMeta(bed.getItemMeta());
        chest.setItem(0, bed);
        console.server.player("Steve").openInventory(chest);
        assertEquals("", console.run("slot Steve 0", "slot Steve 1"));
    }

    @Test
    void aDisabledMenuItemLeavesItsSlotEmpty() throws Exception {
        Console console = new Console(data);
        String config = Console.defaultConfig();
        int menu = config.indexOf("MenuDuo:");
        // replaceFirst from "MenuDuo:" on disables the first item there, which the test expects to
        // be the bed at slot 11; the file changes after start, so "bwrm rl" runs before the menu
        // is opened.
        Files.writeString(data.resolve("config.yml"), config.substring(0, menu) + config.substring(menu).replaceFirst("Enabled: true", "Enabled: false"));
        String out = console.run("op Steve", "cmd Steve bwrm rl", "cmd Steve bwrm duo menu");
        assertFalse(out.contains("slot 11"), out);
        assertTrue(out.contains("slot 13: SIGN"), out);
        // The disabled item's slot behaves like any empty slot: the click is cancelled and the
        // menu stays open.
        assertEquals("Steve's click on slot 11 was cancelled\n", console.run("slot Steve 11"));
    }

    @Test
    void theSignNodeOrTheWildcardMakesAJoinSignAndWithoutOneTheTextStays() throws Exception {
        Console console = new Console(data);
        for (String mode : new String[] {"solo", "duo", "triple", "quadruple", "arcade"}) {
            // For duo the header is "§1[Duo]"; the sign nodes sit under "bwrmap.create.sign.".
            String sign = "Sign: §1[" + title(mode) + "]|§0Click here|§0to join a|§0random map!\n";
            // Without a sign node the four lines, shown joined by "|", stay as typed.
            assertEquals("Sign: [bwrm]|" + mode + "||\n", console.run("sign Steve [bwrm]|" + mode));
            console.run("perm Node" + mode + " bwrmap.create.sign." + mode);
            assertEquals("[Node" + mode + "] §a" + title(mode) + " join sign created!\n" + sign,
                    console.run("sign Node" + mode + " [bwrm]|" + mode));
            console.run("perm Wild bwrmap.*", "op Op");
            assertTrue(console.run("sign Wild [bwrm]|" + mode).endsWith(sign));
            // The op's upper-case header and mode still make the sign, so both are matched
            // regardless of case.
            assertTrue(console.run("sign Op [BWRM]|" + mode.toUpperCase()).endsWith(sign));
        }
    }

    @Test
    void aBwrmSignWithAnEmptyOrUnknownModeBecomesTheErrorSign() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        // Steve is an operator, so both the empty and the unknown mode fail on content, not
        // permission.
        for (String second : new String[] {"", "quintuple"}) {
            assertEquals("Sign: §4§lERROR| |Check the plugin|page for help!\n", console.run("sign Steve [bwrm]|" + second));
        }
    }

    @Test
    void rightClickingAJoinSignJoinsAndAnythingElseDoesNothing() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        for (String mode : MAPS.keySet()) {
            // The next "click" right-clicks the sign just placed and joins its mode, while "hit"
            // prints nothing.
            console.run("sign Steve [bwrm]|" + mode);
            assertJoined(console.run("click Steve"), "Steve", mode);
            assertEquals("", console.run("hit Steve"));
        }
        console.run("sign Steve [bwrm]|arcade");
        assertTrue(console.run("click Steve").contains("The arcade picked the mode"));
        // Without the "[bwrm]" header the sign stays plain text and clicking it does nothing.
        console.run("sign Steve Hello|world");
        assertEquals("", console.run("click Steve"));
    }
}
