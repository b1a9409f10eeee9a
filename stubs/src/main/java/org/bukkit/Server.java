// Stand-in for the Bukkit API, which no registry here serves: only the members XPConomy uses.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	Player getPlayer(String name);
}
