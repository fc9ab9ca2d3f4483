// Stand-in of the Bukkit API: the server console, printing what it is sent.
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender implements CommandSender {
	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[CONSOLE] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}
}
