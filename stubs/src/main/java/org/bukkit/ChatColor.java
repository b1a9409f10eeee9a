// Stand-in for the Bukkit API, which no registry here serves: only the members XPConomy uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');
	
	private final char code;
	
	ChatColor(char code){
		this.code = code;
	}
	
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
