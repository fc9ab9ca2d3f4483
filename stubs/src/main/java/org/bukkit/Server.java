// Stand-in for a Minecraft server, and for the Bukkit API's Server: a console server that loads the
// plug-ins in plugins/ (or the one on its class path) with one player online. Lines from standard
// input that start with "/" are the player's chat; other lines are typed at the server console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private static final Logger log = Logger.getLogger("Minecraft");
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Player player;
	private final CommandSender console;
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(PrintStream out) {
		this.out = out;
		player = new Player("Steve", out);
		console = new ConsoleCommandSender(out);
		log.setUseParentHandlers(false);
		for(Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				if(!server.handle(line)) {
					return;
				}
			} catch(RuntimeException e) {
				System.out.println(e);
			}
		}
		server.handle("stop");
	}

	/** Loads each plug-in from its plugin.yml, hands it the server and enables it. */
	public void start() throws Exception {
		List<ClassLoader> loaders = new ArrayList<>();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		if(loaders.isEmpty()) {
			// With no jars in plugins/, the plug-in comes from the stub's own class path, whereas
			// a Bukkit server loads only the jars there.
			loaders.add(Server.class.getClassLoader());
		}
		for(ClassLoader loader : loaders) {
			PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description);
			description.getCommands().forEach((name, values) -> commands.put(name.toLowerCase(),
					new Command(name, String.valueOf(values.getOrDefault("usage", "/<command>")), plugin)));
			plugins.add(plugin);
			// onEnable follows creation directly, whereas Bukkit first calls onLoad, which this
			// stub's JavaPlugin lacks.
			plugin.onEnable();
		}
	}

	/** Runs one line of input; false once the server has stopped. */
	public boolean handle(String line) {
		boolean chat = line.startsWith("/");
		String[] words = line.substring(chat ? 1 : 0).trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(!chat) {
			switch(words[0]) {
			case "give":
				player.setItemInHand(new ItemStack(Integer.parseInt(args[0])));
				return true;
			case "xp":
				player.giveExpLevels(Integer.parseInt(args[0]));
				return true;
			case "open":
				InventoryOpenEvent event = new InventoryOpenEvent(new InventoryView(InventoryType.valueOf(args[0].toUpperCase())), player);
				pluginManager.callEvent(event);
				out.println(player.getName() + (event.isCancelled() ? " was kept from opening " : " opened ") + event.getView().getType());
				return true;
			case "player":
				out.println(player.getName() + ": level " + player.getLevel() + ", item in hand " + player.getItemInHand());
				return true;
			case "stop":
				for(JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				return false;
			}
		}
		CommandSender sender = chat ? player : console;
		Command command = commands.get(words[0].toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else if(!command.getPlugin().onCommand(sender, command, words[0], args)) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, finds the player here; in Bukkit that is
		// getPlayerExact, while getPlayer also takes a name prefix.
		return player.getName().equalsIgnoreCase(name) ? player : null;
	}
}
