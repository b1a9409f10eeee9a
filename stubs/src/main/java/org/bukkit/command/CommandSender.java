// Stand-in for the Bukkit API, which no registry here serves: only the members XPConomy uses.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	
	boolean hasPermission(String name);
	
	void sendMessage(String message);
}
