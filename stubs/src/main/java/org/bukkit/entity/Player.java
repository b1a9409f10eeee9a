// Stand-in for the Bukkit API, which no registry here serves: only the members XPConomy uses.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	int getLevel();
	
	void setLevel(int level);
}
