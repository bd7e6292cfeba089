/*
 * Tests the plug-in by loading it through ConsoleServer into a temporary plugins folder, sending
 * /rename as a Player, and checking console lines, the saved config.yml and what the player
 * receives. Each test calls start(), which reads plugin.yml through the test class loader, creates
 * the main class and enables it. Results are read from the message lists that senders keep, so the
 * assertions depend on the order in which messages are sent.
 */
package me.DorvaZa.Renamer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.ConsoleServer;

class MainTest {

	/**
	 * JUnit gives each test a new empty folder, so a config.yml written in one test never reaches
	 * another; the plug-in's data folder inside it is plugins/Renamer.
	 */
	@TempDir
	File plugins;

	private JavaPlugin start() throws Exception {
		// Loading also runs onEnable, so a config file must already be written when this is called
		// if it is to be read at start-up.
		return ConsoleServer.load(getClass().getClassLoader(), plugins);
	}

	private static String lastConsoleMessage() {
		// Bukkit.getServer() returns one static server for the whole JVM, so this list also holds
		// console output from earlier tests; only its last entry belongs to the current step.
		List<String> messages = Bukkit.getServer().getConsoleSender().messages;
		return messages.get(messages.size() - 1);
	}

	@Test
	void startWritesConfigKeepingEditedValuesAndStopSaysSo() throws Exception {
		// The edited value is written before start to check that enabling keeps it while it fills
		// in the missing keys.
		File config = new File(plugins, "Renamer/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "renamed-message: 'Done: %new-name%'\n");
		JavaPlugin plugin = start();
		assertEquals("Renamer is starting.", lastConsoleMessage());
		Map<String, Object> saved = new Yaml().load(Files.readString(config.toPath()));
		// The saved file holds exactly these five keys, the edited one plus the defaults, so
		// adding or renaming a config key means changing this set.
		assertEquals(Set.of("define-name-message", "cannot-rename-air-message", "renamed-message", "permission-message", "permission"), saved.keySet());
		assertEquals("Done: %new-name%", saved.get("renamed-message"));
		plugin.onDisable();
		assertEquals("Renamer is stopping.", lastConsoleMessage());
	}

	@Test
	void renameGivesTheHeldItemTheColouredName() throws Exception {
		JavaPlugin plugin = start();
		Player player = new Player();
		player.permissions.add("renamer.rename");
		player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
		ConsoleServer.dispatch(plugin, player, "/rename &bMy Sword");
		// The & codes become § codes, and §f goes in front of the typed text, so "&bMy Sword"
		// becomes "§f§bMy Sword".
		assertEquals("\u00A7f\u00A7bMy Sword", player.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
		assertEquals(List.of("\u00A7aSuccesfully renamed this item to \u00A7bMy Sword"), player.messages);
	}

	@Test
	void renameRefusesNoNameEmptyHandAndMissingPermission() throws Exception {
		JavaPlugin plugin = start();
		Player player = new Player();
		player.permissions.add("renamer.rename");
		// With no words the define-name message is sent, and the executor's false result makes
		// PluginCommand send the usage line from plugin.yml as well.
		ConsoleServer.dispatch(plugin, player, "/rename");
		ConsoleServer.dispatch(plugin, player, "/rename Sword");
		assertEquals(List.of("\u00A7cPlease define the name you want to give this item!", "/rename <new name>", "\u00A7cYou cannot rename air!"), player.messages);
		// The hand starts as air, so the second command is refused and the hand stays air.
		assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());

		Player stranger = new Player();
		stranger.getInventory().setItemInMainHand(new ItemStack(Material.STICK));
		ConsoleServer.dispatch(plugin, stranger, "/rename Sword");
		// A player without renamer.rename is refused, and the stick's meta keeps a null display
		// name because nothing was written back.
		assertEquals("\u00A7cYou do not have permission to rename items!", stranger.messages.get(0));
		assertNull(stranger.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
	}
}
