/*
 * Moves experience levels between players through a command whose three arguments are a
 * subcommand, a target player name and an amount. onCommand checks the argument count and hands
 * send or give to its own handler, and both parse the amount before any other check. Give changes
 * the target's level and is open to senders with the give permission or to any non-player sender.
 * Send moves levels from the calling player to the target and needs the send permission. Both log
 * the transfer and message the people involved, using getSender for the sender's display name.
 */
package me.dalnolix.xpconomy;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class XPConomy extends JavaPlugin{
	Logger log = Logger.getLogger("Minecraft");
	@Override
	public void onLoad(){
		log.info("[XPConomy] Has been loaded");
	}
	@Override
	public void onEnable(){
		log.info("[XPConomy] Has been enabled");
	}
	@Override
	public void onDisable(){
		log.info("[XPConomy] Has been disabled");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
		if (args.length != 3)
			return false;
		
		if (args[0].equalsIgnoreCase("send")){
			return Send(sender, cmd, args);
		}
		
		if (args[0].equalsIgnoreCase("give")){
			return Give(sender, cmd, args);
		}
		return false;
	}
	public boolean Give(CommandSender sender, Command cmd, String[] args){	
		// A negative amount takes levels away.
		int xp;
		try {
			// A bad number is reported and true is returned, so usage is not shown as well.
			xp = Integer.parseInt(args[2]);
		} catch (NumberFormatException e){
			sender.sendMessage(ChatColor.RED + "[XPConomy] "+ args[2] + " is not a number");
			return true;
		}
		Player receiver = getServer().getPlayer(args[1]);
		
		if (receiver != null){
			// Clamp so the receiver's level never drops below zero
			if (receiver.getLevel() + xp <= 0){
				// This sets xp to the negative of the current level, so the receiver lands on
				// exactly zero. For example, level 5 with an amount of -8 gives 5 - 10 = -5, and 5
				// + (-5) = 0.
				xp = receiver.getLevel() - (receiver.getLevel() * 2);
			}
		} else if (receiver == null){
			sender.sendMessage(ChatColor.RED +"[XPConomy] "+ args[1] +" is not online");
			return true;
		}
		
		// Console and other non-player senders may give without holding the permission.
		if (sender.hasPermission("xpconomy.xp.give") || !(sender instanceof Player)){
			if (cmd.getName().equalsIgnoreCase("xp") && args.length == 3 && args[0].equalsIgnoreCase("give")){
				receiver.setLevel(receiver.getLevel() + xp);
				log.info("[XPConomy] "+ getSender(sender)+  " has given " + receiver.getName() + ": " + xp + " XP.");
				if (sender instanceof Player)
					sender.sendMessage(ChatColor.GREEN + "[XPConomy] You have given "+ receiver.getName()+ " "+ xp+ " levels of experience.");
				receiver.sendMessage(ChatColor.GREEN + "[XPConomy] You have been given "+ xp+  " levels of XP. Sent by " + getSender(sender) + ".");
				return true;
			} else
				return false;		
		} else
			return false;
	}
	public boolean Send (CommandSender sender, Command cmd, String[] args){
		
		int xp;
		try {
			xp = Integer.parseInt(args[2]);
		} catch (NumberFormatException e){
			sender.sendMessage(ChatColor.RED + "[XPConomy] "+ args[2] + " is not a number");
			return true;
		}
		// This is looked up by the sender's name and is only used inside the player branch below.
		Player player = getServer().getPlayer(sender.getName());
		Player receiver = getServer().getPlayer(args[1]);
		
		if (sender instanceof Player){
			if (sender.hasPermission("xpconomy.xp.send")){
				if (cmd.getName().equalsIgnoreCase("xp") && args.length == 3 && args[0].equalsIgnoreCase("send")){
					if (receiver == null){
							sender.sendMessage(ChatColor.RED + "[XPConomy] "+ args[1] + " is not online");
							return true;
						}
					if (xp >= 0){
						// Sending every level is allowed: at level 10 an amount of 10 passes and
						// leaves the sender at 0.
						if (player.getLevel() >= xp){
							receiver.setLevel(receiver.getLevel() + xp);
							player.setLevel(player.getLevel() - xp);
							log.info("[XPConomy] "+ getSender(sender)+  " has sent " + receiver.getName() + ": " + xp + " XP.");
							if (sender instanceof Player)
								sender.sendMessage(ChatColor.GREEN + "[XPConomy] You have sent "+ receiver.getName()+ " "+ xp+ " levels of experience.");
							receiver.sendMessage(ChatColor.GREEN + "[XPConomy] You have been sent "+ xp+  " levels of XP. Sent by " + getSender(sender) + ".");
							return true;
						} else if (xp >= player.getLevel()){
							sender.sendMessage(ChatColor.RED + "[XPConomy] You can't send more XP than you have.");
							return true;
						}
					} else if (xp <= 0){
						sender.sendMessage (ChatColor.RED + "You cannot send " +  getSender(sender) + " negative amounts of xp. Sorry =P");
						return true;
					}
					return false;
				} else
					return false;
			} else
				return false;
		} else if (!(sender instanceof Player)){
			sender.sendMessage ("You must be a player to use this command! If you want to simply give them some free xp, use /xp give");
			return true;
		}
		return false;
	}
	
	/**
	 * Any sender that is not a player shows up as CONSOLE in logs and messages.
	 */
	public static String getSender(CommandSender sender){
		String name = "CONSOLE";
		if (sender instanceof Player){
			name = sender.getName();
		} else {
			name = "CONSOLE";
		}
		return name;
	}
}
