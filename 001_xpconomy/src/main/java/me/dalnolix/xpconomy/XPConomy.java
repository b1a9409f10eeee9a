package me.dalnolix.xpconomy;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class XPConomy extends JavaPlugin {
	
	Logger log = Logger.getLogger("Minecraft");
	
public void onLoad() {
		this.log.info("[XPConomy] Has been loaded");
		
	}

	public void onEnable() {
		this.log.info("[XPConomy] Has been enabled");
		
	}
	
	public void onDisable() {
		this.log.info("[XPConomy] Has been disabled");
		
	}

/**
 * Dispatches on the first argument, ignoring case. Returning false makes Bukkit print the
 * command's usage text, so an empty or unknown subcommand shows usage.
 */
public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
        
		if (args.length == 0){
			return false;
		}
		
		if (args[0].equalsIgnoreCase("send")){
		return Send(sender,cmd,args);
		}
		
		if(args[0].equalsIgnoreCase("give")){
			return Give(sender,cmd,args);
			}
			
		
		return false;

}

public boolean Give(CommandSender sender, Command cmd, String[] args){
	if (args.length != 3){
		return false;
	}
	int xp;
	try{
		xp = Integer.parseInt(args[2]);//gets the amount of experience to send
	}catch (NumberFormatException e){
		sender.sendMessage(ChatColor.RED+"[XPConomy] "+args[2]+" is not a number");
		return true;
	}
	Player receiver = getServer().getPlayer(args[1]);
	// The console may always give; a player needs the xpconomy.xp.give permission.
	if ((sender.hasPermission("xpconomy.xp.give"))||(!(sender instanceof Player))){
		if(cmd.getName().equalsIgnoreCase("xp")&&(args.length==3)&&(args[0].equalsIgnoreCase("give"))){ //Checks that it is getting "/xp give (reciever) (xp)"
			if (getServer().getPlayer(args[1])!=null){//this is to test if the player exists or not, this will spit out a null error if they are not online.
				
				// Nothing is taken from the giver, so these levels are newly created.
				receiver.setLevel(receiver.getLevel()+xp);//Gets the level of the player being sent to and adds xp from the amount the user typed.
				log.info("[XPConomy] "+getSender(sender)+" has given "+receiver.getName()+": "+xp+" XP.");//simple console log
				if (sender instanceof Player){
				sender.sendMessage(ChatColor.GREEN+"[XPConomy] You have given "+receiver.getName()+" "+xp+" levels of experience.");
				}
				receiver.sendMessage(ChatColor.GREEN+"[XPConomy] You have been given "+xp+" levels of XP. Sent by "+getSender(sender)+".");
				return true;
			}else{
				sender.sendMessage(ChatColor.RED+"[XPConomy] "+args[1]+" is not online");
				return true;
				}
			}
		}else{
			return false;
		}
			
			
	// Reached only when the command name is not "xp", letting Bukkit show usage.
	return false;
}

public boolean Send(CommandSender sender, Command cmd, String[] args){
	if (args.length != 3){
		return false;
	}
	int xp;
	try{
		xp = Integer.parseInt(args[2]);//gets the amount of experience to send
	}catch (NumberFormatException e){
		sender.sendMessage(ChatColor.RED+"[XPConomy] "+args[2]+" is not a number");
		return true;
	}
	Player player = getServer().getPlayer(sender.getName());//gets the player object using the sender name. This is used to get the player who is sending the command's xp
	Player receiver = getServer().getPlayer(args[1]);
	// Only players can send, because the amount is taken from the sender's own level.
	if (sender instanceof Player){
	if ((sender.hasPermission("xpconomy.xp.send"))){
		if(cmd.getName().equalsIgnoreCase("xp")&&(args.length==3)&&(args[0].equalsIgnoreCase("send"))){ //Checks that it is getting "/xp send (reciever) (xp)"
			
				if (getServer().getPlayer(args[1])!=null){//this is to test if the player exists or not, this will spit out a null error if they are not online. Checked in this if.
					// Zero passes both checks and moves nothing.
					if (xp>=0){// Checking that you cant send negetive XP
						// Keeps the sender at zero or above. A sender at level 10 can send at most
						// 10; sending 4 leaves them at 6.
						if (player.getLevel()>=xp){//If you have enough XP to send
							receiver.setLevel(receiver.getLevel()+xp);//Gets the level of the player being sent to and adds xp from the amount the user typed.
							// Sending to yourself adds and then removes the same amount, so your
							// level ends unchanged.
							player.setLevel(player.getLevel()-xp);//Removes experience from player that is sending
							log.info("[XPConomy] "+getSender(sender)+" has sent "+receiver.getName()+": "+xp+" XP.");//simple console log
							if (sender instanceof Player){
								sender.sendMessage(ChatColor.GREEN+"[XPConomy] You have sent "+receiver.getName()+" "+xp+" levels of experience.");
								}
							receiver.sendMessage(ChatColor.GREEN+"[XPConomy] You have been sent "+xp+" levels of XP. Sent by "+getSender(sender)+".");
							return true;
						}else{
							sender.sendMessage(ChatColor.RED+"[XPConomy] You can't send more XP than you have.");
							return true;
							}
						
					}else{
						sender.sendMessage(ChatColor.RED+"You cannot send "+getSender(sender)+" negative amounts of xp. Sorry =P");
						return true;
						}
				}else{
					sender.sendMessage(ChatColor.RED+"[XPConomy] "+args[1]+" is not online");
					return true;
					}
				
			}
		}
	}else if (!(sender instanceof Player)){
		sender.sendMessage("You must be a player to use this command! If you want to simply give them some free xp, use /xp give");
		return true;
		
	}
	// Reached when a player lacks xpconomy.xp.send or the command is not "/xp send", so Bukkit
	// shows usage.
	return false;
}

/**
 * Any sender that is not a player is reported as CONSOLE, not only the server console.
 */
public static String getSender(CommandSender sender){ //returns CONSOLE if sender is console and returns name if sender is a player.
	String name = "CONSOLE";
	if (sender instanceof Player){
		name = sender.getName();
	}else{
		name = "CONSOLE";
	}
	return name;
}
}
