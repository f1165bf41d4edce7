/* Stand-in for the Bukkit server API, not the real one: only the members MoneySystem calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private YamlConfiguration config;

    /** Reads plugin.yml: its name gives the data folder plugins/<name>, its commands the PluginCommands. */
    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        dataFolder = new File("plugins", (String) description.get("name"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            commands.put(entry.getKey(), new PluginCommand((String) entry.getValue().get("usage")));
        }
    }

    /** plugins/<name>/config.yml, with the jar's config.yml as its defaults. */
    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            // Without a config.yml in the jar this throws, unlike Bukkit, which then leaves the
            // config without defaults.
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(
                    getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8)));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PluginCommand getCommand(String name) {
        // Only the exact key matches, unlike Bukkit, which lower-cases the name and also matches
        // aliases.
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
