/*
 * Adds a /rename command that gives the item in a player's main hand a new display name. onEnable
 * stores the instance in the static plugin field, registers the command and writes default message
 * and permission keys to config.yml. onCommand reads those same keys on each use. All arguments
 * are joined into one name, and its & colour codes are translated by Color.color.
 */
package me.DorvaZa.Renamer;

import me.DorvaZa.Renamer.Util.Color;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	
	public static Main plugin;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		plugin = this;
		Bukkit.getServer().getConsoleSender().sendMessage("Renamer is starting.");
		getCommand("rename").setExecutor(this);
// addDefault only supplies fallbacks; copyDefaults(true) with saveConfig writes just the missing
// keys and keeps values already set.
plugin.getConfig().addDefault("define-name-message", "&cPlease define the name you want to give this item!");
plugin.getConfig().addDefault("cannot-rename-air-message", "&cYou cannot rename air!");
plugin.getConfig().addDefault("renamed-message", "&aSuccesfully renamed this item to %new-name%");
plugin.getConfig().addDefault("permission-message", "&cYou do not have permission to rename items!");
plugin.getConfig().addDefault("permission", "renamer.rename");
getConfig().options().copyDefaults(true);
saveConfig();
	} 
	
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage("Renamer is stopping.");
	}
	
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("rename")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(Color.color("&cOnly players can rename items!"));
				return false;
			}
			final Player p = (Player) sender;
			if (p.hasPermission(plugin.getConfig().getString("permission"))) {
				if (args.length == 0) {
					p.sendMessage(Color.color(plugin.getConfig().getString("define-name-message")));
				}
				if (args.length >= 1) {
					try {
						// Join all arguments into one name, separated by spaces
						StringBuilder newname = new StringBuilder(args[0]);
						for (int i = 1; i < args.length; ++i) {
							newname.append(' ').append(args[i]);
						}
						// Air gives no usable ItemMeta in Bukkit, so it is rejected before
						// getItemMeta.
						if (p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
							p.sendMessage(Color.color(plugin.getConfig().getString("cannot-rename-air-message")));
							return true;
						}
						ItemStack item = p.getInventory().getItemInMainHand();
						ItemMeta im = item.getItemMeta();
						// The &f prefix starts the name white. For example, args [Big, &cSword]
						// give "&fBig &cSword": white Big and red Sword.
						im.setDisplayName(Color.color("&f" + newname));
						// getItemMeta returns a copy, so the rename only takes effect once the
						// meta is set back.
						item.setItemMeta(im);
						// The untranslated name fills %new-name%, so its codes are translated with
						// the message.
						p.sendMessage(Color.color(plugin.getConfig().getString("renamed-message").replace("%new-name%", newname)));
						return true;
					} catch (Exception ex) {
						p.sendMessage(Color.color("&cAn error occured. Please contact the author for further help!"));
					}
					return true;
				}
			} else {
				p.sendMessage(Color.color(plugin.getConfig().getString("permission-message")));
			}
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
}
