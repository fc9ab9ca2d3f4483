/*
 * Runs the plug-in end to end: each test starts a stub Server that writes to an in-memory stream,
 * feeds it lines and checks the captured text. Lines starting with "/" are chat from the player
 * Steve, and other lines are console input, where "player" prints Steve's level and item so that
 * tests can read state. Deleting the config before each test makes a start copy the default anew,
 * unless a test writes its own file first.
 */
package me.jalmerix.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test starts the stand-in server, which loads the plug-in from plugin.yml, and types lines into it. */
class EnchanterTest {
	private static final File CONFIG = new File("plugins/EasyEnchanter/config.yml");
	private static final String ENABLED = "[INFO] [EasyEnchanter] Enabled Version 1.0\n";
	private static final String USAGE = "/enchant [help|enchants|items|<enchantment> <level>]\n";

	@BeforeEach
	void removeConfig() {
		CONFIG.delete();
	}

	/** What the server prints from its start through the given lines. */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.start();
		for(String line : lines) {
			server.handle(line);
		}
		// Decoded as UTF-8 because the colour codes use the non-ASCII section sign.
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void startWritesDefaultConfig() throws Exception {
		assertEquals(ENABLED, run());
		assertTrue(Files.readString(CONFIG.toPath()).contains("  infinity: 5\n"));
	}

	@Test
	void stopLogsDisable() throws Exception {
		assertEquals(ENABLED + "[INFO] [EasyEnchanter] Disabled Version 1.0\n", run("stop"));
	}

	@Test
	void helpWithOrWithoutArgument() throws Exception {
		String help = run("/enchant");
		assertEquals(help, run("/enchant help"));
		// Five lines are the enable line plus four lines of help.
		assertEquals(5, help.split("\n").length);
		assertTrue(help.endsWith("[Steve] /enchant <enchant> <level> - Enchants the item in your hand(if you can enchant the item)\n"));
	}

	@Test
	void enchantmentList() throws Exception {
		String out = run("/enchant enchants");
		assertTrue(out.contains("[Steve] \u00a7eThe number in brackets"));
		assertTrue(out.endsWith(", Flame(1), Infinity(1)\n"));
	}

	@Test
	void itemList() throws Exception {
		assertTrue(run("/enchant items").endsWith(", CARROT_ON_A_STICK, BOW, BOOK\n"));
	}

	@Test
	void enchantChargesPricePerLevelGained() throws Exception {
		// From 30 levels, going 0 to 2 and then 2 to 5 leaves 15, so 5 levels gained cost 15,
		// which is 3 each under the default config. The upper-case name shows the enchantment is
		// matched ignoring case.
		String out = run("give 276", "xp 30", "/enchant sharpness 2", "/enchant SHARPNESS 5", "player");
		assertTrue(out.endsWith("[Steve] The item has successfully been enchanted.\n".repeat(2)
				+ "Steve: level 15, item in hand 276 {DAMAGE_ALL=5}\n"));
	}

	@Test
	void refusedEnchantsChangeNothing() throws Exception {
		// Trace: with no item the enchant is refused; a missing or non-numeric level is refused;
		// level 5 would cost 15 of 14; "foo" gives the usage. Level 6 fails the stub's bounds at
		// 20 levels and charges nothing. Level 2 costs 6, leaving 14, and asking for 2 or 1 again
		// is refused for free.
		String out = run("xp 14", "/enchant sharpness 1", "give 276", "/enchant sharpness", "/enchant sharpness 1a",
				"/enchant sharpness 5", "/enchant foo 1", "xp 6", "/enchant sharpness 6", "player",
				"/enchant sharpness 2", "/enchant sharpness 2", "/enchant sharpness 1", "player");
		assertEquals(ENABLED + "[Steve] \u00a7cYou can't enchant this item!\n"
				+ "[Steve] \u00a7cYou must specify a level!\n"
				+ "[Steve] \u00a7cThe level can't contain a non-numeric character!\n"
				+ "[Steve] \u00a7cYou don't have enough levels!\n"
				+ "[Steve] " + USAGE
				+ "[Steve] \u00a7cLevel 6 of DAMAGE_ALL is out of its bounds, 1 to 5\n"
				+ "Steve: level 20, item in hand 276 {}\n"
				+ "[Steve] The item has successfully been enchanted.\n"
				+ "[Steve] 2: The enchantment has not been applied to the item, because it is already there with the same or a higher level!\n".repeat(2)
				+ "Steve: level 14, item in hand 276 {DAMAGE_ALL=2}\n", out);
	}

	@Test
	void consoleRefused() throws Exception {
		// Without "/", a line that is not a console built-in goes to the plug-in as the console,
		// which refuses it, and its false result makes the server print the usage.
		assertEquals(ENABLED + "[CONSOLE] You can only use EasyEnchanter as player!\n[CONSOLE] " + USAGE, run("enchant help"));
	}

	@Test
	void enchantingTableBlocked() throws Exception {
		assertEquals(ENABLED + "[Steve] \u00a76Please use /enchant instead.\nSteve was kept from opening ENCHANTING\nSteve opened CHEST\n",
				run("open ENCHANTING", "open CHEST"));
	}

	@Test
	void editedConfigKeptAndCharged() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// With sharpness at 1 per level, 4 levels cost 4 of 10, leaving 6, and the file stays as
		// written.
		Files.writeString(CONFIG.toPath(), "level:\n  sharpness: 1\n");
		assertTrue(run("give 276", "xp 10", "/enchant sharpness 4", "player").endsWith("level 6, item in hand 276 {DAMAGE_ALL=4}\n"));
		assertEquals("level:\n  sharpness: 1\n", Files.readString(CONFIG.toPath()));
	}
}
