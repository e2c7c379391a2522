// Stand-in for a Bukkit server, which no registry here serves: no world, no network, no game. It
// loads one plug-in jar as a server does and lets its console act as players, one line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Loads one plug-in jar, enables it, and turns each console line into a command, a sign write, a
 * block click or a slot click passed to its listeners, disabling it on stop. Every click hits the
 * last sign placed, and slot clicks act on that player's open inventory.
 */
public class StandInServer implements Server {
    private static final String USAGE = "Console lines: op NAME, perm NAME NODE, cmd NAME LINE (NAME CONSOLE: the console), sign NAME L1|L2|L3|L4,"
            + " click NAME, hit NAME, slot NAME N, stop";

    private final PrintStream out;
    private final PluginManager pluginManager;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Person> players = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public String getName() {
            return "CONSOLE";
        }
    };
    private SignBlock lastSign;

    public StandInServer(PrintStream out) {
        this.out = out;
        this.pluginManager = new PluginManager(out);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar bukkit-stand-in.jar PLUGIN.jar");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.load(new File(args[0]), null);
        server.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    /** Builds the plug-in's main class and enables it; dataFolder null means the folder beside the jar. */
    public JavaPlugin load(File file, File dataFolder) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load(this, file, dataFolder);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    /** Carries out one console line; an exception from a plug-in is printed and the server goes on. */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].isEmpty()) {
            return;
        }
        if (words.length < (words[0].matches("perm|cmd|slot") ? 3 : 2)
                || words[0].equals("slot") && !words[2].matches("-?\\d+")) {
            out.println(USAGE);
            return;
        }
        try {
            Person player = person(words[1]);
            switch (words[0]) {
                case "op" -> player.op = true;
                case "perm" -> player.permissions.add(words[2].toLowerCase());
                case "cmd" -> dispatchCommand(words[1].equals("CONSOLE") ? console : player, words[2]);
                case "sign" -> placeSign(player, words.length > 2 ? words[2] : "");
                case "click" -> interact(player, Action.RIGHT_CLICK_BLOCK);
                case "hit" -> interact(player, Action.LEFT_CLICK_BLOCK);
                case "slot" -> clickSlot(player, Integer.parseInt(words[2]));
                default -> out.println(USAGE);
            }
        } catch (RuntimeException e) {
            out.println("Exception in the plug-in while running: " + line);
            e.printStackTrace(out);
        }
    }

    /** The player of that name, made on first use. */
    public Player player(String name) {
        return person(name);
    }

    private Person person(String name) {
        return players.computeIfAbsent(name, Person::new);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Hands the line to the plug-in that declares its first word; any other line is only shown. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            // Only a command's declared name matches, not its aliases as on a real server, and a
            // false from onCommand brings no usage message, which a real server sends.
            if (plugin.getDescription().getCommands().containsKey(label)) {
                plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        // A real server answers an unknown command with an unknown-command message to the sender;
        // here the line only goes to the output.
        out.println(sender.getName() + " ran /" + commandLine);
        return false;
    }

    private void placeSign(Person player, String text) {
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        pluginManager.callEvent(new SignChangeEvent(player, lines));
        lastSign = new SignBlock(lines);
        out.println("Sign: " + String.join("|", lines));
    }

    private void interact(Person player, Action action) {
        if (lastSign == null) {
            out.println("No sign has been placed yet");
            return;
        }
        pluginManager.callEvent(new PlayerInteractEvent(player, action, lastSign));
    }

    private void clickSlot(Person player, int slot) {
        Inventory inventory = player.open;
        if (inventory == null) {
            out.println(player.name + " has no inventory open");
            return;
        }
        Inventory clicked = slot >= 0 && slot < inventory.getSize() ? inventory : null;
        InventoryClickEvent event = new InventoryClickEvent(inventory, clicked, player, clicked == null ? null : inventory.getItem(slot));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println(player.name + "'s click on slot " + slot + " was cancelled");
        }
    }

    /** A placed sign; its state is the sign itself. */
    private record SignBlock(String[] lines) implements Block, Sign {
        public BlockState getState() {
            return this;
        }

        public String getLine(int index) {
            return lines[index];
        }
    }

    /** A player: no op and no permission until the console gives them. */
    private class Person implements Player {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private boolean op;
        private Inventory open;

        Person(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public boolean isOp() {
            return op;
        }

        /**
         * Op plays no part here, whereas a real server grants an op any node no plug-in
         * registered.
         */
        public boolean hasPermission(String node) {
            return permissions.contains(node.toLowerCase());
        }

        public boolean performCommand(String command) {
            return dispatchCommand(this, command);
        }

        public void openInventory(Inventory inventory) {
            open = inventory;
            out.println(name + " opens \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    out.println("  slot " + slot + ": " + item.getType() + " \"" + meta.getDisplayName() + "\" " + meta.getLore());
                }
            }
        }

        public void closeInventory() {
            if (open != null) {
                out.println(name + " closes \"" + open.getName() + "\"");
                open = null;
            }
        }
    }
}
