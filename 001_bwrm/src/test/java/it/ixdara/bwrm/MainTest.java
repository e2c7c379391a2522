/*
 * Drives the plugin through Console text lines such as "op", "perm", "cmd", "sign", "click" and
 * "hit", and checks the printed text: start and stop messages, the help page, random joins per
 * mode, the arcade, reloading, permission nodes, the MapInfoOnJoin switch and join signs. Each
 * test builds its own Console over the JUnit temporary folder, so the plugin starts with an empty
 * data folder unless the test writes config.yml first. Random picks are checked by repeating a
 * command and collecting what came out.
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * What the server prints before each message sent to Steve, followed by the plugin tag; tests
     * append "§f" and the message body.
     */
    static final String PREFIX = "[Steve] §6[§cBWRM§6] ";
    static final String NO_PERMISSION = "§cYou do not have the permission to do this!";
    /**
     * Each value is a regex alternation dropped into assertJoined's capture group, so solo gives
     * "^Steve ran /bw join (Lighthouse|Orchard)$"; the names must match the default config's
     * lists.
     */
    static final Map<String, String> MAPS = Map.of("solo", "Lighthouse|Orchard", "double", "Canyon|Harbor",
            "triple", "Glacier|Temple", "fourfold", "Volcano|Meadow");
    static final Map<String, String> MODES = Map.of("solo", "Solo", "double", "Double", "triple", "Triple",
            "fourfold", "Fourfold");

    /**
     * A new empty folder per test becomes the plugin's data folder, so one test's config edits
     * never reach another.
     */
    @TempDir
    Path data;

    /** Asserts the mode's Joined message, the join line with a map of the mode's list and its map message. */
    static String assertJoined(String out, String player, String mode) {
        assertTrue(out.contains("Joining a random " + mode + " map..."), out);
        // MULTILINE makes ^ and $ match at each line, so the join line must hold exactly one
        // listed map and nothing after it; group 1 is that map, which the map message must then
        // name.
        Matcher join = Pattern.compile("^" + player + " ran /bw join (" + MAPS.get(mode) + ")$", Pattern.MULTILINE).matcher(out);
        assertTrue(join.find(), out);
        assertTrue(out.contains("§f§eYou are joining the map §b" + join.group(1) + "§e!"), out);
        return join.group(1);
    }

    @Test
    void startWritesTheDefaultConfigAndStopSaysSo() throws Exception {
        Console console = new Console(data);
        assertTrue(console.started.contains("§a\tPlugin enabled with success!\n§6\t\t Version: §b1.0"), console.started);
        // The first start copies the packaged config.yml unchanged, which the other tests' text
        // replacements on defaultConfig rely on.
        assertEquals(Console.defaultConfig(), Files.readString(data.resolve("config.yml")));
        assertTrue(console.stop().contains("§4\tPlugin disabled with success!\n§6\t\t Version: §b1.0"));
    }

    @Test
    void eachCommandNameAloneShowsTheHelpPage() throws Exception {
        Console console = new Console(data);
        for (String name : new String[] {"bwrm", "bedwarsrandommap", "bwrmap"}) {
            String out = console.run("cmd Steve " + name);
            // A console sender's message has no "[name]" prefix and is refused even with a mode;
            // the help output was captured first because each run clears the buffer.
            assertEquals("§6[§cBWRM§6] §cThis command can only be run by a player!\n", console.run("cmd CONSOLE " + name + " solo"));
            assertTrue(out.contains("[Steve] §eVersion: §b1.0\n[Steve] §eRelease: §c25/07/2018"), out);
            assertTrue(out.contains("[Steve] §6/bwrm fourfold §7- §eJoin in a fourfold game §7- §cbwrmap.join.fourfold"), out);
        }
    }

    @Test
    void eachModeJoinsARandomMapOfItsListAndNamesIt() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        Set<String> seen = new HashSet<>();
        // With even odds a given map is missed in 30 rounds with chance 2^-30, so expecting all
        // eight maps (four modes times two) almost never fails by chance.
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
            // The arcade's own mode message comes last, after the join line and the map message.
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
            // Solo's two entries become the single map "Editedreload" or "Editedrl"; the match
            // needs the default's exact two-space indent, and since the plugin is already running
            // only the reload command can make the edit count.
            Files.writeString(data.resolve("config.yml"), Console.defaultConfig().replace("- Lighthouse\n  - Orchard", "- Edited" + word));
            assertTrue(console.run("cmd Steve bwrm " + word).contains("Config reloaded! §eLoaded V. (§b1.0§e)"));
            assertTrue(console.run("cmd Steve bwrm solo").contains("Steve ran /bw join Edited" + word + "\n"));
        }
    }

    @Test
    void withoutPermissionEachCommandOnlyAnswersNoPermission() throws Exception {
        Console console = new Console(data);
        for (String args : new String[] {"solo", "double", "triple", "fourfold", "arcade", "reload", "rl"}) {
            // Steve is not an operator here, and the whole output must be the one denial line,
            // with no join started.
            assertEquals(PREFIX + "§f" + NO_PERMISSION + "\n", console.run("cmd Steve bwrm " + args), args);
        }
    }

    @Test
    void theModeNodeOrTheWildcardIsEnoughToJoin() throws Exception {
        Console console = new Console(data);
        for (String mode : MAPS.keySet()) {
            String player = "Node" + mode;
            console.run("perm " + player + " bwrmap.join." + mode);
            assertJoined(console.run("cmd " + player + " bwrm " + mode), player, mode);
            // Asking for a mode whose node the player lacks shows that one mode's node does not
            // cover another.
            String other = mode.equals("solo") ? "double" : "solo";
            assertTrue(console.run("cmd " + player + " bwrm " + other).contains(NO_PERMISSION));
        }
        // Alex holds the arcade node and all four mode nodes, Wild only the wildcard, Admin only
        // the reload node.
        console.run("perm Alex bwrmap.join.arcade", "perm Alex bwrmap.join.solo", "perm Alex bwrmap.join.double",
                "perm Alex bwrmap.join.triple", "perm Alex bwrmap.join.fourfold", "perm Wild bwrmap.*", "perm Admin bwrmap.reload");
        assertTrue(console.run("cmd Alex bwrm arcade").contains("The arcade picked the mode"));
        assertJoined(console.run("cmd Wild bwrm triple"), "Wild", "triple");
        assertTrue(console.run("cmd Wild bwrm arcade").contains("The arcade picked the mode"));
        assertTrue(console.run("cmd Wild bwrm rl").contains("Config reloaded!"));
        assertTrue(console.run("cmd Admin bwrm reload").contains("Config reloaded!"));
    }

    @Test
    void mapInfoOnJoinFalseJoinsWithoutTheMapMessages() throws Exception {
        // Written before the Console is built, so the very first load reads it.
        Files.writeString(data.resolve("config.yml"), Console.defaultConfig().replace("MapInfoOnJoin: true", "MapInfoOnJoin: false"));
        Console console = new Console(data);
        console.run("op Steve");
        for (String command : new String[] {"solo", "double", "triple", "fourfold", "arcade"}) {
            String out = console.run("cmd Steve bwrm " + command);
            assertTrue(out.contains("Steve ran /bw join "), out);
            assertFalse(out.contains("You are joining the map") || out.contains("The arcade picked"), out);
        }
    }

    @Test
    void theSignNodeOrTheWildcardMakesAJoinSignAndWithoutOneTheTextStays() throws Exception {
        Console console = new Console(data);
        for (String mode : new String[] {"solo", "double", "triple", "fourfold", "arcade"}) {
            // For solo this gives "§1[Solo]"; substring(3, length - 1) below drops the three
            // characters "§1[" and the closing bracket, leaving "Solo" for the created message.
            String head = "§1[" + Character.toUpperCase(mode.charAt(0)) + mode.substring(1) + "]";
            String sign = "Sign: " + head + "|§0Click here|§0to join a|§0random map!\n";
            // Without a sign node the four lines, shown joined by "|", stay as typed, the empty
            // last two included.
            assertEquals("Sign: [bwrm]|" + mode + "||\n", console.run("sign Steve [bwrm]|" + mode));
            console.run("perm Node" + mode + " bwrm.create.sign." + mode);
            assertEquals("[Node" + mode + "] §a" + head.substring(3, head.length() - 1) + " join sign created!\n" + sign,
                    console.run("sign Node" + mode + " [bwrm]|" + mode));
            // Wild's wildcard here is "bwrm.*"; the op's line below checks that header and mode
            // are matched regardless of case.
            console.run("perm Wild bwrm.*", "op Op");
            assertTrue(console.run("sign Wild [bwrm]|" + mode).endsWith(sign));
            assertTrue(console.run("sign Op [BWRM]|" + mode.toUpperCase()).endsWith(sign));
        }
    }

    @Test
    void aBwrmSignWithAnEmptyOrUnknownModeBecomesTheErrorSign() throws Exception {
        Console console = new Console(data);
        console.run("op Steve");
        // Steve is an operator, so both the empty and the unknown mode fail on content, not on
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
        // Without the "[bwrm]" header the sign stays plain text and a click on it does nothing.
        console.run("sign Steve Hello|world");
        assertEquals("", console.run("click Steve"));
    }
}
