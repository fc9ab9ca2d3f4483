/*
 * Bukkit plugin that replaces the vanilla enchanting table with an /enchant command that costs
 * experience levels. The listener cancels any enchanting inventory as it opens and points the
 * player to the command. onCommand routes the subcommands. For an enchant request it checks the
 * name with checkEnchantment, maps it to a Bukkit Enchantment with getEnchantment, checks the held
 * item with validItem, and charges a per-level cost read from the config that onEnable loads. The
 * two name methods must list the same names, because getEnchantment is only called after
 * checkEnchantment has accepted the name.
 */
package me.jalmerix.enchanter;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin and its own event listener; onEnable registers this same instance for
 * events.
 */
public class Enchanter extends JavaPlugin implements Listener {
	/**
	 * Shared server logger; it is used only for the enable and disable messages.
	 */
	private static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Set at the end of onEnable; onCommand reads per-enchantment level costs from it, so commands
	 * rely on onEnable having run.
	 */
	private FileConfiguration config;
	
	public void onDisable() {
		log.info(String.format("[%s] Disabled Version %s", getDescription().getName(), getDescription().getVersion()));
	}
	
	/**
	 * Writes the default config if needed, registers the inventory listener, then caches the
	 * config for onCommand.
	 */
	public void onEnable() {
		// Checks a fixed relative path, so the default config is written only when that file is
		// absent and an edited copy is kept.
		if(!new File("plugins/EasyEnchanter/config.yml").exists()) {
			this.saveDefaultConfig();
		}
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		log.info(String.format("[%s] Enabled Version %s", getDescription().getName(), getDescription().getVersion()));
		config = this.getConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Senders that are not players are turned away because the command acts on the sender's
		// held item and levels; returning false also makes Bukkit print the command's usage text.
		if (!(sender instanceof Player)) {
			sender.sendMessage("You can only use EasyEnchanter as player!");
			return false;
		}
		
		if(cmd.getName().equalsIgnoreCase("enchant")) {
			// No arguments or "help" prints the help lines; any other first argument falls through
			// to the enchants, items or enchant branches, in that order.
			if(args.length < 1 || args[0].equalsIgnoreCase("help")) {
				sender.sendMessage("/enchant help - Shows this help");
				sender.sendMessage("/enchant enchants - Shows all enchants that are avaible");
				sender.sendMessage("/enchant items - Shows all items you can enchant");
				sender.sendMessage("/enchant <enchant> <level> - Enchants the item in your hand(if you can enchant the item)");
				return true;
			} else {
				
				if(args[0].equalsIgnoreCase("enchants")) {
					sender.sendMessage(ChatColor.YELLOW + "The number in brackets after each enchantment is the max level for that enchantment");
					// Fixed text, not built from checkEnchantment, so a name added or removed
					// there must be edited here by hand.
					sender.sendMessage("Protection(4), Fire_Protection(4), Feather_Falling(4), Blast_Protection(4), Projectile_Protection(4), Respiration(3), Aqua_Affinity(1), Thorns(3), Sharpness(5), Smite(5), Bane_Of_Arthropods(5), Knockback(2), Fire_Aspect(2), Looting(3), Efficiency(5), Silk_Touch(1), Fortune(3), Unbreaking(3), Power(5), Punch(2), Flame(1), Infinity(1)");
					return true;
				} else if(args[0].equalsIgnoreCase("items")) {
					// Fixed text, not built from validItem, so changes to the accepted item ids
					// must be mirrored here by hand.
					sender.sendMessage("DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, CHAIN_HELMET, CHAIN_CHESTPLATE, CHAIN_LEGGINGS, CHAIN_BOOTS, WODDEN_SWORD, GOLD_SWORD, STONE_SWORD, IRON_SWORD, DIAMOND_SWORD, WODDEN_AXE, GOLD_AXE, STONE_AXE, IRON_AXE, DIAMOND_AXE, WODDEN_PICKAXE, GOLD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE, WODDEN_SHOVEL, GOLD_SHOVEL, STONE_SHOVEL, IRON_SHOVEL, DIAMOND_SHOVEL, SHEARS, FISHING_ROD, FLINT_AND_STEEL, CARROT_ON_A_STICK, BOW, BOOK");
					return true;
				} else {
					// An unknown enchantment name returns false, so Bukkit shows the usage text
					// instead of a custom message.
					if(!checkEnchantment(args[0])) {
						return false;
					} else {
						try {
							if(args.length < 2) {
								sender.sendMessage(ChatColor.RED + "You must specify a level!");
								return true;
							}
							// Rejects signs, letters and decimals before parsing. A digit string
							// too large for an int still makes parseInt throw
							// NumberFormatException, which is an IllegalArgumentException and
							// lands in the catch below.
							if(!args[1].matches("^\\d*$")) {
								sender.sendMessage(ChatColor.RED + "The level can't contain a non-numeric character!");
								return true;
							}
							Player player =  getServer().getPlayer(sender.getName());
							Enchantment ench = getEnchantment(args[0]);
							int level = Integer.parseInt(args[1]);
							// Only the held item's type id is checked here; whether the
							// enchantment suits that item is left to addEnchantment.
							if(validItem(player.getItemInHand().getData())) {
								int currentLevel = player.getItemInHand().getEnchantmentLevel(ench);
								// Only upgrades are allowed; a requested level equal to or lower
								// than the current one, including 0, gets the message below and
								// costs nothing.
								if(currentLevel < level) {
									// The cost is the configured per-level price times the number
									// of levels gained. For example, with level.sharpness at 3,
									// current level 1 and requested level 4, the cost is 3 * 3 = 9
									// levels. The key is lowercased, so "Sharpness" reads
									// level.sharpness; a missing key reads as 0, which makes the
									// upgrade free.
									if(player.getLevel() >= config.getInt("level." + args[0].toLowerCase()) * (level - currentLevel)) {
										// addEnchantment throws IllegalArgumentException when the
										// level is above the enchantment's maximum or the
										// enchantment can't go on this item. It runs before the
										// levels are taken, so a failure charges nothing.
										player.getItemInHand().addEnchantment(ench, level);
										// Uses the same cost as the check above, negated so that
										// giveExpLevels removes the levels.
										player.giveExpLevels((config.getInt("level." + args[0].toLowerCase()) * (level - currentLevel)) * -1);
										sender.sendMessage("The item has successfully been enchanted.");
									} else {
										sender.sendMessage(ChatColor.RED + "You don't have enough levels!");
									}
								} else {
									// Prefixes the item's existing level so the player sees what
									// is already there.
									sender.sendMessage(Integer.toString(currentLevel) + ": The enchantment has not been applied to the item, because it is already there with the same or a higher level!");
								}
							} else {
								sender.sendMessage(ChatColor.RED + "You can't enchant this item!");
							}
							return true;
						} catch(java.lang.IllegalArgumentException e) {
							sender.sendMessage(ChatColor.RED + e.toString().replace("java.lang.IllegalArgumentException: ", ""));
							return true;
						}
					}
				}
			}
		}
		// Reached only for command names other than enchant, telling Bukkit this plugin did not
		// handle the command.
		return false;
	}
	
	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event) {
		// Any inventory view of the enchanting type is cancelled before it opens, so the vanilla
		// table can't be used alongside the command.
		if(event.getView().getType() == InventoryType.ENCHANTING) {
			// Looks the player up on the server by name to send the message.
			getServer().getPlayer(event.getPlayer().getName()).sendMessage(ChatColor.GOLD + "Please use /enchant instead.");
			event.setCancelled(true);
		}
	}
	
	/**
	 * Case-insensitive whitelist of the 22 enchantment names onCommand accepts. Each name here
	 * also needs a branch in getEnchantment and a level.<name> cost in the config. Otherwise it
	 * resolves to that method's final branch, or it costs nothing.
	 */
	public boolean checkEnchantment(String enchantings) {
		if(enchantings.equalsIgnoreCase("protection")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("fire_protection")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("feather_falling")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("blast_protection")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("projectile_protection")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("respiration")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("aqua_affinity")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("thorns")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("sharpness")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("smite")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("bane_of_arthropods")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("knockback")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("fire_aspect")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("looting")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("efficiency")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("silk_touch")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("fortune")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("unbreaking")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("power")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("punch")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("flame")) {
			return true;
		} else if(enchantings.equalsIgnoreCase("infinity")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Maps the command-line names to Bukkit's Enchantment constants, matching case-insensitively.
	 * The final branch runs only for an unlisted name, which onCommand never passes because it
	 * checks checkEnchantment first.
	 */
	public Enchantment getEnchantment(String enchantings) {
		if(enchantings.equalsIgnoreCase("protection")) {
			return Enchantment.PROTECTION_ENVIRONMENTAL;
		} else if(enchantings.equalsIgnoreCase("fire_protection")) {
			return Enchantment.PROTECTION_FIRE;
		} else if(enchantings.equalsIgnoreCase("feather_falling")) {
			return Enchantment.PROTECTION_FALL;
		} else if(enchantings.equalsIgnoreCase("blast_protection")) {
			return Enchantment.PROTECTION_EXPLOSIONS;
		} else if(enchantings.equalsIgnoreCase("projectile_protection")) {
			return Enchantment.PROTECTION_PROJECTILE;
		} else if(enchantings.equalsIgnoreCase("respiration")) {
			return Enchantment.OXYGEN;
		} else if(enchantings.equalsIgnoreCase("aqua_affinity")) {
			return Enchantment.WATER_WORKER;
		} else if(enchantings.equalsIgnoreCase("thorns")) {
			return Enchantment.THORNS;
		} else if(enchantings.equalsIgnoreCase("sharpness")) {
			return Enchantment.DAMAGE_ALL;
		} else if(enchantings.equalsIgnoreCase("smite")) {
			return Enchantment.DAMAGE_UNDEAD;
		} else if(enchantings.equalsIgnoreCase("bane_of_arthropods")) {
			return Enchantment.DAMAGE_ARTHROPODS;
		} else if(enchantings.equalsIgnoreCase("knockback")) {
			return Enchantment.KNOCKBACK;
		} else if(enchantings.equalsIgnoreCase("fire_aspect")) {
			return Enchantment.FIRE_ASPECT;
		} else if(enchantings.equalsIgnoreCase("looting")) {
			return Enchantment.LOOT_BONUS_MOBS;
		} else if(enchantings.equalsIgnoreCase("efficiency")) {
			return Enchantment.DIG_SPEED;
		} else if(enchantings.equalsIgnoreCase("silk_touch")) {
			return Enchantment.SILK_TOUCH;
		} else if(enchantings.equalsIgnoreCase("fortune")) {
			return Enchantment.LOOT_BONUS_BLOCKS;
		} else if(enchantings.equalsIgnoreCase("unbreaking")) {
			return Enchantment.DURABILITY;
		} else if(enchantings.equalsIgnoreCase("power")) {
			return Enchantment.ARROW_DAMAGE;
		} else if(enchantings.equalsIgnoreCase("punch")) {
			return Enchantment.ARROW_KNOCKBACK;
		} else if(enchantings.equalsIgnoreCase("flame")) {
			return Enchantment.ARROW_FIRE;
		} else if(enchantings.equalsIgnoreCase("infinity")) {
			return Enchantment.ARROW_INFINITE;
		} else {
			return Enchantment.OXYGEN;
		}
	}
	
	/**
	 * Decides whether an item can be enchanted by its numeric type id alone, ignoring data values;
	 * each id listed below returns true and any other id returns false.
	 */
	public boolean validItem(MaterialData mat) {
		if(mat.getItemTypeId() == 261) { //Bow
			return true;
		} else if(mat.getItemTypeId() == 267) { //Iron Sword
			return true;
		} else if(mat.getItemTypeId() == 268) { //Wooden Sword
			return true;
		} else if(mat.getItemTypeId() == 272) { //Stone Sword
			return true;
		} else if(mat.getItemTypeId() == 276) { //Diamond Sword
			return true;
		} else if(mat.getItemTypeId() == 283) { //Gold Sword
			return true;
		} else if(mat.getItemTypeId() == 298) { //Leather Cap
			return true;
		} else if(mat.getItemTypeId() == 299) { //Leather Tunic
			return true;
		} else if(mat.getItemTypeId() == 300) { //Leather Pants
			return true;
		} else if(mat.getItemTypeId() == 301) { //Leather Boots
			return true;
		} else if(mat.getItemTypeId() == 302) { //Chainmail Helmet
			return true;
		} else if(mat.getItemTypeId() == 303) { //Chainmail Chestplate
			return true;
		} else if(mat.getItemTypeId() == 304) { //Chainmail Leggings
			return true;
		} else if(mat.getItemTypeId() == 305) { //Chainmail Boots
			return true;
		} else if(mat.getItemTypeId() == 306) { //Iron Helmet
			return true;
		} else if(mat.getItemTypeId() == 307) { //Iron Chestplate
			return true;
		} else if(mat.getItemTypeId() == 308) { //Iron Leggings
			return true;
		} else if(mat.getItemTypeId() == 309) { //Iron Boots
			return true;
		} else if(mat.getItemTypeId() == 310) { //Diamond Helmet
			return true;
		} else if(mat.getItemTypeId() == 311) { //Diamond Chestplate
			return true;
		} else if(mat.getItemTypeId() == 312) { //Diamond Leggings
			return true;
		} else if(mat.getItemTypeId() == 313) { //Diamond Boots
			return true;
		} else if(mat.getItemTypeId() == 314) { //Gold Helmet
			return true;
		} else if(mat.getItemTypeId() == 315) { //Gold Chestplate
			return true;
		} else if(mat.getItemTypeId() == 316) { //Gold Leggings
			return true;
		} else if(mat.getItemTypeId() == 317) { //Gold Boots
			return true;
		} else if(mat.getItemTypeId() == 359) { //Shears
			return true;
		} else if(mat.getItemTypeId() == 256) { //Iron Shovel
			return true;
		} else if(mat.getItemTypeId() == 257) { //Iron Pickaxe
			return true;
		} else if(mat.getItemTypeId() == 258) { //Iron Axe
			return true;
		} else if(mat.getItemTypeId() == 269) { //Wooden Shovel
			return true;
		} else if(mat.getItemTypeId() == 270) { //Wooden Pickaxe
			return true;
		} else if(mat.getItemTypeId() == 271) { //Wooden Axe
			return true;
		} else if(mat.getItemTypeId() == 273) { //Stone Shovel
			return true;
		} else if(mat.getItemTypeId() == 274) { //Stone Pickaxe
			return true;
		} else if(mat.getItemTypeId() == 275) { //Stone Axe
			return true;
		} else if(mat.getItemTypeId() == 277) { //Diamond Shovel
			return true;
		} else if(mat.getItemTypeId() == 278) { //Diamond Pickaxe
			return true;
		} else if(mat.getItemTypeId() == 279) { //Diamond Axe
			return true;
		} else if(mat.getItemTypeId() == 284) { //Golden Shovel
			return true;
		} else if(mat.getItemTypeId() == 285) { //Golden Pickaxe
			return true;
		} else if(mat.getItemTypeId() == 286) { //Golden Axe
			return true;
		} else if(mat.getItemTypeId() == 346) { //Fishing Rod
			return true;
		} else if(mat.getItemTypeId() == 259) { //Flint and Steel
			return true;
		} else if(mat.getItemTypeId() == 398) { //Carrot on a Stick
			return true;
		} else if(mat.getItemTypeId() == 340) { //Book
			return true;
		} else {
			return false;
		}
	}
}
