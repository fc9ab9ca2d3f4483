// Stand-in of the Bukkit API: a player opening an inventory, which a listener may cancel.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent {
	private final InventoryView view;
	private final Player player;
	private boolean cancelled;

	public InventoryOpenEvent(InventoryView view, Player player) {
		this.view = view;
		this.player = player;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
