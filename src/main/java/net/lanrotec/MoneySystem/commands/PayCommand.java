/*
 * Handles /pay, moving money from the calling player to an online target. It requires the pay.use
 * permission, exactly a name and an amount, and an amount above zero. It also checks that the
 * payer's balance covers the amount. The transfer is two separate MoneyManager updates to
 * money.yml, followed by a confirmation to each side.
 */
package net.lanrotec.MoneySystem.commands;

import net.lanrotec.MoneySystem.Main;
import net.lanrotec.MoneySystem.manager.MoneyManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if(player.hasPermission("pay.use")){
                // Any count other than two arguments, including none, gets the configured usage
                // line and returns true.
                if(args.length!=2){
                    player.sendMessage(Main.getInstance().prefix+Main.getInstance().getConfig().getString("Messages.PayCommand.usage").replaceAll("&","§"));
                }else{
                    Player target=Bukkit.getPlayer(args[0]);
                    if(target!=null){
                        int amount;
                        try{
                            amount=Integer.parseInt(args[1]);
                        }catch (Exception exc){
                            player.sendMessage(Main.getInstance().noAmount);
                            return false;
                        }
                        // Zero and negative values such as "0" or "-5" are rejected here. Without
                        // this check, a negative amount would pass the balance test and take money
                        // from the target.
                        if(amount<=0){
                            player.sendMessage(Main.getInstance().prefix+Main.getInstance().getConfig().getString("Messages.PayCommand.lowerThan0").replaceAll("&","§"));
                            return false;
                        }
                        // Only the payer's balance is checked. For example, with a balance of 500,
                        // paying 500 succeeds and leaves 0, while paying 501 gets noMoneyLeft.
                        if(MoneyManager.hasEnoughMoney(player.getUniqueId().toString(),amount)){
                            // The target is credited before the payer is debited, and each call
                            // reloads and saves money.yml. When the target is the payer, the two
                            // steps cancel out and the balance is unchanged.
                            MoneyManager.addMoney(target.getUniqueId().toString(),amount);
                            MoneyManager.removeMoney(player.getUniqueId().toString(),amount);
                            String output=Main.getInstance().getConfig().getString("Messages.PayCommand.success.player").replace("{amount}",String.valueOf(amount));
                            String seccondOutput = output.replace("{tname}", target.getName());
                            String lastOutput = seccondOutput.replaceAll("&", "§");
                            player.sendMessage(Main.getInstance().prefix + lastOutput);

                            String output2=Main.getInstance().getConfig().getString("Messages.PayCommand.success.target").replace("{amount}",String.valueOf(amount));
                            // The target's template uses {name} for the payer, while the payer's
                            // template above uses {tname} for the target.
                            String seccondOutput2 = output2.replace("{name}", player.getName());
                            String lastOutput2 = seccondOutput2.replaceAll("&", "§");
                            target.sendMessage(Main.getInstance().prefix+lastOutput2);

                        }else{
                            player.sendMessage(Main.getInstance().prefix+Main.getInstance().getConfig().getString("Messages.PayCommand.noMoneyLeft").replaceAll("&","§"));
                        }
                    }else
                    {
                        player.sendMessage(Main.getInstance().targetNoPlayer);
                        return false;
                    }
                }
            }else{
                player.sendMessage(Main.getInstance().noPerm);
            }
        }else{
            sender.sendMessage(Main.getInstance().noPlayer);
        }
        return true;
    }
}
