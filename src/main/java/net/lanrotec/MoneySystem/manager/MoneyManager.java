/*
 * Stores player balances in plugins/MoneySystem/money.yml, each under the key "<uuid>.money".
 * Every method reads the file again from disk, and the write methods save the whole file straight
 * away, so nothing is cached between calls. Callers such as the pay transfer combine several of
 * these methods, and each one is a separate read and save. setStartMoney and hasPlayedBefore work
 * on a Player and only create an entry when none exists.
 */
package net.lanrotec.MoneySystem.manager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MoneyManager {
    public static Integer getMoney(String uuid){
        Player p=Bukkit.getPlayer(uuid);
        assert p != null;
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        // getInt returns 0 for a missing key or a missing file, so unknown players read as a
        // balance of 0.
        return yamlConfiguration.getInt(uuid+".money");
    }

    public static void addMoney(String uuid,int amount){
        Player p=Bukkit.getPlayer(uuid);
        assert p != null;
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        int money=yamlConfiguration.getInt(uuid+".money");
        // Plain int arithmetic: a sum past Integer.MAX_VALUE wraps to a negative number.
        money+=amount;
        yamlConfiguration.set(uuid+".money",money);
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void removeMoney(String uuid,int amount){
        Player p=Bukkit.getPlayer(uuid);
        assert p != null;
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        int money=yamlConfiguration.getInt(uuid+".money");
        // This method does not check the balance, so it can go below zero. Callers check
        // hasEnoughMoney first.
        money-=amount;
        yamlConfiguration.set(uuid+".money",money);
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setMoney(String uuid,int amount){
        Player p=Bukkit.getPlayer(uuid);
        assert p != null;
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        yamlConfiguration.set(uuid+".money",amount);
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasPlayedBefore(Player player){
        String  uuid=player.getUniqueId().toString();
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        // The method returns true only if the file exists and holds a money key for this UUID. A
        // balance that was set to 0 still counts as played before.
        if(file.exists()){
            if(yamlConfiguration.contains(uuid+".money")){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    public static void setStartMoney(String name,int startMoneyAmount){
        Player p=Bukkit.getPlayer(name);
        assert p != null;
        String  uuid=p.getUniqueId().toString();
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        // An existing entry is never overwritten, so calling this again for a known player leaves
        // their balance as it is.
        if(!hasPlayedBefore(p)){
            yamlConfiguration.set(uuid+".money",startMoneyAmount);
            try {
                yamlConfiguration.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hasEnoughMoney(String uuid,int amount){
        Player p=Bukkit.getPlayer(uuid);
        assert p != null;
        File file=new File("plugins/MoneySystem","money.yml");
        YamlConfiguration yamlConfiguration= YamlConfiguration.loadConfiguration(file);
        int money=yamlConfiguration.getInt(uuid+".money");
        // The comparison is inclusive: a balance of 500 covers an amount of 500. A player with no
        // entry reads as 0, so any positive amount returns false.
        if(money>=amount){
            return true;
        }else{
            return false;
        }

    }

}
