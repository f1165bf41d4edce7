/*
 * Handles /money for players only. With no arguments it shows the caller's balance, and with one
 * name it shows another online player's balance. With three arguments it runs add, remove or set
 * on a named online player. Each branch checks a permission, resolves the target, parses the
 * amount, changes the balance through MoneyManager, and then sends a message template. It fills
 * {amount}, {tname} or {tmoney} in the template before converting & to §.
 */
package net.lanrotec.MoneySystem.commands;

import net.lanrotec.MoneySystem.Main;
import net.lanrotec.MoneySystem.manager.MoneyManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MoneyCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Argument counts of 2 or more than 3 match no branch: no message is sent and true is
            // returned.
            if (args.length == 0) {
                String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.ownMoney")
                        .replace("{money}", MoneyManager.getMoney(player.getUniqueId().toString()).toString());
                String lastOutput = output.replaceAll("&", "§");
                player.sendMessage(Main.getInstance().prefix+lastOutput);
            } else if(args.length == 1) {
                // Without money.see.others this branch sends nothing, unlike the three-argument
                // subcommands, which reply with noPerm.
                if (player.hasPermission("money.see.others")) {
                    // Bukkit.getPlayer resolves only online players by name, so an offline or
                    // misspelled name falls through to targetNoPlayer.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.otherMoney")
                                .replace("{tmoney}", MoneyManager.getMoney(target.getUniqueId().toString()).toString());
                        String seccondOutput = output.replace("{tname}", target.getName());
                        String lastOutput = seccondOutput.replaceAll("&", "§");
                        player.sendMessage(Main.getInstance().prefix+lastOutput);
                    } else {
                        player.sendMessage(Main.getInstance().targetNoPlayer);
                    }
                }
            }else if (args.length == 3){
                if(args[0].equalsIgnoreCase("add")){
                    if(player.hasPermission("money.add")){
                        Player target=Bukkit.getPlayer(args[1]);
                        if(target!=null){
                            int amount;
                            try{
                                // parseInt takes signed values within int range. Input such as
                                // "12a" or "3000000000" throws and produces noAmount.
                                amount=Integer.parseInt(args[2]);
                            }catch (Exception exc){
                                player.sendMessage(Main.getInstance().noAmount);
                                // Returning false makes Bukkit also show the command's usage text
                                // from the plugin description.
                                return false;
                            }
                            MoneyManager.addMoney(target.getUniqueId().toString(),amount);
                            String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.add.success")
                                    .replace("{amount}", String.valueOf(amount));
                            String seccondOutput = output.replace("{tname}", target.getName());
                            String lastOutput = seccondOutput.replaceAll("&", "§");
                            player.sendMessage(Main.getInstance().prefix+lastOutput);

                        }else{
                            player.sendMessage(Main.getInstance().targetNoPlayer);
                            return false;
                        }
                    }else{
                        player.sendMessage(Main.getInstance().noPerm);
                    }
                }else if(args[0].equalsIgnoreCase("remove")){
                    if(player.hasPermission("money.remove")){
                        Player target=Bukkit.getPlayer(args[1]);
                        if(target!=null){
                            int amount;
                            try{
                                amount=Integer.parseInt(args[2]);
                            }catch (Exception exc){
                                player.sendMessage(Main.getInstance().noAmount);
                                return false;
                            }
                            // The removal only happens if the balance covers it. For example, a
                            // balance of 100 with amount 150 leaves the balance unchanged and
                            // sends targetNoMoney, while amount 100 leaves 0.
                            if(MoneyManager.hasEnoughMoney(target.getUniqueId().toString(),amount)){
                                MoneyManager.removeMoney(target.getUniqueId().toString(),amount);
                                String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.remove.success")
                                        .replace("{amount}", String.valueOf(amount));
                                String seccondOutput = output.replace("{tname}", target.getName());
                                String lastOutput = seccondOutput.replaceAll("&", "§");
                                player.sendMessage(Main.getInstance().prefix+lastOutput);
                            }else{
                                String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.remove.targetNoMoney")
                                        .replace("{amount}", String.valueOf(amount));
                                String seccondOutput = output.replace("{tname}", target.getName());
                                String lastOutput = seccondOutput.replaceAll("&", "§");
                                player.sendMessage(Main.getInstance().prefix+lastOutput);
                            }

                        }else{
                            player.sendMessage(Main.getInstance().targetNoPlayer);
                            return false;
                        }
                    }else{
                        player.sendMessage(Main.getInstance().noPerm);
                    }
                }else if(args[0].equalsIgnoreCase("set")){
                    if(player.hasPermission("money.set")){
                        Player target=Bukkit.getPlayer(args[1]);
                        if(target!=null){
                            int amount;
                            try{
                                amount=Integer.parseInt(args[2]);
                            }catch (Exception exc){
                                player.sendMessage(Main.getInstance().noAmount);
                                return false;
                            }
                            // This overwrites the stored value whatever it was before; it does not
                            // add to it.
                            MoneyManager.setMoney(target.getUniqueId().toString(),amount);
                            String output = Main.getInstance().getConfig().getString("Messages.MoneyCommand.set.success")
                                    .replace("{amount}", String.valueOf(amount));
                            String seccondOutput = output.replace("{tname}", target.getName());
                            String lastOutput = seccondOutput.replaceAll("&", "§");
                            player.sendMessage(Main.getInstance().prefix+lastOutput);

                        }else{
                            player.sendMessage(Main.getInstance().targetNoPlayer);
                            return false;
                        }
                    }else{
                        player.sendMessage(Main.getInstance().noPerm);
                    }
                }else{
                    // An unknown subcommand word with three arguments returns true after this
                    // message, so Bukkit adds no usage text.
                    player.sendMessage(Main.getInstance().prefix+
                            Main.getInstance().getConfig().getString("Messages.MoneyCommand.usage").replaceAll("&", "§"));
                }

            }

        } else {
            // A console or command-block sender gets noPlayer, because every path above needs a
            // Player's UUID.
            sender.sendMessage(Main.getInstance().noPlayer);
        }
        return true;
    }
}
