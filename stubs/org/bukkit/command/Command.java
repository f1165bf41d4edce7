/* Stand-in for the Bukkit server API, not the real one: MoneySystem only passes it on. */
package org.bukkit.command;

public abstract class Command {
}
