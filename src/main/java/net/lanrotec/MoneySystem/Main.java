/*
 * Sets up the plugin. It builds prefixed chat messages from config.yml, turning each & into the §
 * colour marker. On enable it writes the config defaults to disk and adds a start money of 500 to
 * settings.yml if the key is missing. It then registers the join listener and the money and pay
 * executors, which reach the shared messages through the static instance.
 */
package net.lanrotec.MoneySystem;

import java.io.File;
import java.io.IOException;

import net.lanrotec.MoneySystem.commands.MoneyCommand;
import net.lanrotec.MoneySystem.commands.PayCommand;
import net.lanrotec.MoneySystem.listener.JoinListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * These initializers run when the plugin object is built, before onEnable. The strings
     * therefore hold config.yml as it was then, and each message below starts with the prefix.
     */
    public String prefix = getConfig().getString("Messages.prefix").replaceAll("&", "§");
    public String noPerm = prefix + getConfig().getString("Messages.noPerm").replaceAll("&", "§");
    public String noPlayer = prefix + getConfig().getString("Messages.noPlayer").replaceAll("&", "§");
    public String targetNoPlayer = prefix + getConfig().getString("Messages.targetNoPlayer").replaceAll("&", "§");
    public String noAmount = prefix + getConfig().getString("Messages.noAmount").replaceAll("&", "§");
    private static Main instance;
    public File file=new File("plugins/MoneySystem","settings.yml");
    public YamlConfiguration yamlConfiguration=YamlConfiguration.loadConfiguration(file);



    public void onEnable() {
        // This is assigned before the executors are registered, so getInstance is non-null
        // whenever a command runs; before this line it returns null.
        instance=this;
        LoadConfig();
        Bukkit.getConsoleSender().sendMessage(prefix + "§7Das Plugin wurde geladen.");
        // The key is only written when missing, so an edited start amount in settings.yml is kept
        // across restarts.
        if(!yamlConfiguration.contains("settings.startmoney")){
            yamlConfiguration.set("settings.startmoney",500);
            try {
                yamlConfiguration.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new JoinListener(), this);
        getCommand("money").setExecutor(new MoneyCommand());
        getCommand("pay").setExecutor(new PayCommand());
    }



    public static Main getInstance() {
        return instance;
    }


    public void LoadConfig() {
        // copyDefaults(true) merges any keys missing from the on-disk config, and saveConfig
        // writes the merged result back.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(prefix + "§7Das Plugin wurde entladen.");
    }
}
