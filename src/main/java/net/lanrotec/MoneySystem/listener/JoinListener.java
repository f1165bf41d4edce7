package net.lanrotec.MoneySystem.listener;

import net.lanrotec.MoneySystem.Main;
import net.lanrotec.MoneySystem.manager.MoneyManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives a joining player settings.startmoney from settings.yml. setStartMoney writes it only for
 * players without an entry, so rejoining keeps the balance.
 */
public class JoinListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        MoneyManager.setStartMoney(event.getPlayer().getName(), Main.getInstance().yamlConfiguration.getInt("settings.startmoney"));
    }
}
