// Stand-in of the Bukkit API: an item, by type id, with its enchantments.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final MaterialData data;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

	public ItemStack(int typeId) {
		data = new MaterialData(typeId);
	}

	public MaterialData getData() {
		return data;
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		// Checks level bounds only, whereas Bukkit also throws when the item can't take the
		// enchantment.
		if(level < 1 || level > enchantment.getMaxLevel()) {
			throw new IllegalArgumentException("Level " + level + " of " + enchantment + " is out of its bounds, 1 to " + enchantment.getMaxLevel());
		}
		enchantments.put(enchantment, level);
	}

	public String toString() {
		return data.getItemTypeId() + " " + enchantments;
	}
}
