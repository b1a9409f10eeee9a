// Stand-in for the Bukkit API, which no registry here serves: only the members XPConomy and the
// stand-in server use. The server hands itself in through setServer before onLoad.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private Server server;
	
	public Server getServer(){
		return server;
	}
	
	public void setServer(Server server){
		this.server = server;
	}
	
	public void onLoad(){
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
		return false;
	}
}
