// Stand-in of the Bukkit API: an inventory that a player opens.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
	private final InventoryType type;

	public InventoryView(InventoryType type) {
		this.type = type;
	}

	public InventoryType getType() {
		return type;
	}
}
