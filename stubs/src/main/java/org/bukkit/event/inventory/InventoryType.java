// Stand-in of the Bukkit API: the kinds of inventory a player opens.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, DISPENSER, FURNACE, WORKBENCH, ENCHANTING, BREWING
}
