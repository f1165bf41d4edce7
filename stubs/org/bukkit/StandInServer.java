/*
 * Stand-in for the Minecraft server that hosts the plug-in, not the real one. It loads the plug-in
 * that plugin.yml on the class path names, enables it, then reads console lines until "stop" or
 * the end of input, and disables it:
 *   join <name>                  the player comes online with the offline-mode UUID of that name
 *                                and a PlayerJoinEvent fires
 *   perm <name> <node>           grants that online player a permission
 *   <name> /<command> [args...]  that player runs the command
 *   /<command> [args...]         the console runs it
 * A message to a player is printed as "[<name>] <message>", one to the console as it is.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    }

    /** One server run: enable the plug-in, follow the console lines, disable it. */
    public static void run(BufferedReader in, PrintStream out) throws Exception {
        Bukkit.onlinePlayers.clear();
        Bukkit.console = out::println;
        Bukkit.pluginManager = new PluginManager();
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            Player player = Bukkit.getPlayer(words[0]);
            if (words.length == 2 && words[0].equals("join")) {
                OnlinePlayer joined = new OnlinePlayer(words[1], out);
                Bukkit.onlinePlayers.put(words[1].toLowerCase(Locale.ROOT), joined);
                Bukkit.pluginManager.callEvent(new PlayerJoinEvent(joined));
            } else if (words.length == 3 && words[0].equals("perm") && Bukkit.getPlayer(words[1]) != null) {
                ((OnlinePlayer) Bukkit.getPlayer(words[1])).permissions.add(words[2]);
            } else if (words[0].startsWith("/")) {
                dispatch(plugin, Bukkit.console, words, 0);
            } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
                dispatch(plugin, player, words, 1);
            } else if (!line.trim().isEmpty()) {
                out.println("Unknown line (is the player online?): " + line);
            }
        }
        plugin.onDisable();
    }

    private static void dispatch(JavaPlugin plugin, CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private static final class OnlinePlayer implements Player {
        private final String name;
        private final PrintStream out;
        private final Set<String> permissions = new HashSet<>();

        OnlinePlayer(String name, PrintStream out) {
            this.name = name;
            this.out = out;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }
    }
}
