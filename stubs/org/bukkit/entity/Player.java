/* Stand-in for the Bukkit server API, not the real one: only the members MoneySystem calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();

    String getName();

    boolean hasPermission(String permission);
}
