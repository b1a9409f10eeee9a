// Stand-in for a Bukkit server, which no registry here serves: a console server that loads one
// plug-in jar through its plugin.yml and runs the commands typed on standard input.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PrintStream out;
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new Sender("CONSOLE", null);
	
	public ConsoleServer(File jar, PrintStream out) throws Exception {
		this.out = out;
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")){
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onLoad();
		plugin.onEnable();
	}
	
	@Override
	public Player getPlayer(String name){
		// Only an exact name, ignoring case, finds a player here, unlike Bukkit's getPlayer, which
		// also matches by name prefix.
		return players.get(name.toLowerCase());
	}
	
	/**
	 * Runs one typed line: "join <name> <level> [permission...]", "<name>: /command ..." typed by
	 * that player, or a command typed at the console.
	 */
	public void dispatch(String line){
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")){
			players.put(words[1].toLowerCase(), new OnlinePlayer(words[1], Integer.parseInt(words[2]), Arrays.asList(words).subList(3, words.length)));
			return;
		}
		CommandSender sender = words[0].endsWith(":") ? getPlayer(words[0].substring(0, words[0].length() - 1)) : null;
		if (sender == null)
			sender = console;
		else
			words = Arrays.copyOfRange(words, 1, words.length);
		String label = words[0].replaceFirst("^/", "");
		Map<String, Object> command = commands.get(label.toLowerCase());
		if (command == null){
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(String.valueOf(command.get("usage")));
		} catch (RuntimeException e){
			sender.sendMessage("An internal error occurred while running this command: " + e);
		}
	}
	
	public void stop(){
		plugin.onDisable();
	}
	
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args[0]), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			if (!line.isBlank())
				server.dispatch(line);
		}
		server.stop();
	}
	
	private class Sender implements CommandSender {
		private final String name;
		private final List<String> permissions;
		
		Sender(String name, List<String> permissions){
			this.name = name;
			this.permissions = permissions;
		}
		
		@Override
		public String getName(){
			return name;
		}
		
		@Override
		public boolean hasPermission(String permission){
			// A sender without a list, which is the console, holds every permission, and a player
			// holds only the listed ones, unlike Bukkit, where permission defaults also apply.
			return permissions == null || permissions.contains(permission);
		}
		
		@Override
		public void sendMessage(String message){
			out.println("[" + name + "] " + message);
		}
	}
	
	private class OnlinePlayer extends Sender implements Player {
		private int level;
		
		OnlinePlayer(String name, int level, List<String> permissions){
			super(name, permissions);
			this.level = level;
		}
		
		@Override
		public int getLevel(){
			return level;
		}
		
		@Override
		public void setLevel(int level){
			this.level = level;
			// Unlike Bukkit, setting a level also prints the new level to the output.
			out.println("[" + getName() + "] level " + level);
		}
	}
}
