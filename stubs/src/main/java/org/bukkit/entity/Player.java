// Stand-in of the Bukkit API: an online player with experience levels and an item in hand.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private ItemStack itemInHand = new ItemStack(0);
	private int level;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public int getLevel() {
		return level;
	}

	/** A negative amount takes levels. */
	public void giveExpLevels(int amount) {
		level += amount;
	}
}
