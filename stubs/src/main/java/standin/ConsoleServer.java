// Stand-in for a Minecraft server, which no registry serves here: it loads one plug-in jar, gives it
// one player, and reads lines from standard input:
//   /<command> [args...]  runs that command as the player
//   console /<command> ...  runs that command as the server console
//   give <MATERIAL>       puts a new item of that kind in the player's hand
//   perm <node>           grants the player a permission node
//   hand                  prints the held item's kind, display name and lore
//   stop                  disables the plug-in and exits, as the end of input does
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

    /** Reads plugin.yml through the loader, creates its main class, gives it plugins/<name>/ and enables it. */
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        return plugin;
    }

    /** Runs a typed "/<command> [args...]" line as the sender. */
    public static void dispatch(JavaPlugin plugin, CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleServer.class.getClassLoader());
        JavaPlugin plugin = load(loader, new File("plugins"));
        Player player = new Player();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            String[] words = line.split(" ");
            try {
                if (line.startsWith("/")) {
                    dispatch(plugin, player, line);
                } else if (words[0].equals("console")) {
                    dispatch(plugin, Bukkit.getServer().getConsoleSender(), line.substring("console ".length()));
                } else if (words[0].equals("give")) {
                    player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1])));
                } else if (words[0].equals("perm")) {
                    player.permissions.add(words[1]);
                } else if (words[0].equals("hand")) {
                    ItemStack item = player.getInventory().getItemInMainHand();
                    ItemMeta meta = item.getItemMeta();
                    System.out.println(item.getType() + (meta == null ? "" : " name=" + meta.getDisplayName() + " lore=" + meta.getLore()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }
}
