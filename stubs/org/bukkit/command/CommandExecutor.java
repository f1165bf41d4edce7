/* Stand-in for the Bukkit server API, not the real one: only the members MoneySystem calls. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
