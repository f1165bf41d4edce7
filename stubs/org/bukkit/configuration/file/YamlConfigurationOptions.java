/* Stand-in for the Bukkit server API, not the real one: only the members MoneySystem calls. */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private boolean copyDefaults;

    /** With true, save writes the default keys that the file lacks. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }
}
