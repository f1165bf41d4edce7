/*
 * Stand-in for the Bukkit server API, not the real one: only the members MoneySystem calls.
 * StandInServer fills in the online players, the console and the plugin manager.
 */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    /** Online players by lower-case name. */
    static final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    static CommandSender console;
    static PluginManager pluginManager;

    private Bukkit() {
    }

    /** The online player with this name in any case; null for anything else, a UUID string included. */
    public static Player getPlayer(String name) {
        return onlinePlayers.get(name.toLowerCase(Locale.ROOT));
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
