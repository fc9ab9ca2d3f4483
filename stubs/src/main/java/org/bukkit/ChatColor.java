// Stand-in of the Bukkit API: chat colours, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), RED('c'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
