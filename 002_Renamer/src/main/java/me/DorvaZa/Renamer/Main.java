/*
 * Gives players in-game commands to rename, or set a single lore line on, the item in their main
 * hand, plus an info, help and reload command. On enable the plugin stores itself in a static
 * field, binds all three commands to one executor and writes default messages, permission nodes
 * and sound toggles into the config. onCommand then picks a branch by command name and reads every
 * message and permission node from the config at call time. As a result, a config reload changes
 * texts and required permissions without a restart.
 */
package me.DorvaZa.Renamer;

import java.util.ArrayList;

import me.DorvaZa.Renamer.Util.Color;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the listener and the command executor. onEnable passes this same object to the
 * plugin manager and to each of the three commands.
 */
public class Main extends JavaPlugin implements Listener, CommandExecutor
{
    /**
     * Holds the running instance for config access. It is assigned in onEnable before any
     * Main.plugin.getConfig() call, so those calls in onEnable and onCommand see this instance.
     */
    public static Main plugin;
    
    public void onEnable()
    {
        getServer().getPluginManager().registerEvents(this, this);
    // Must come before the addDefault calls below, because they go through this static field
    // rather than this.
    Main.plugin = this;
    Bukkit.getServer().getConsoleSender().sendMessage("Renamer is starting.");
    getCommand("rename").setExecutor(this);
    getCommand("renamer").setExecutor(this);
    getCommand("relore").setExecutor(this);
    // These are only in-memory defaults. Keys a server owner already set in config.yml keep their
    // values, and the copy and save at the end of this method write just the missing keys to disk.
    Main.plugin.getConfig().addDefault("define-name-message", "&cPlease define the name you want to give this item!");
    Main.plugin.getConfig().addDefault("cannot-rename-air-message", "&cYou cannot rename air!");
    Main.plugin.getConfig().addDefault("renamed-message", "&aSuccesfully renamed this item to %new-name%");
    Main.plugin.getConfig().addDefault("rename-permission-message", "&cYou do not have permission to rename items!");
    Main.plugin.getConfig().addDefault("rename-color-permission-message", "&cYou do not have permission to rename items with color!");
    Main.plugin.getConfig().addDefault("rename-permission", "renamer.rename");
    Main.plugin.getConfig().addDefault("rename-with-color-permission", "renamer.rename.color");
    Main.plugin.getConfig().addDefault("rename-sound", true);
    
    Main.plugin.getConfig().addDefault("define-lore-message", "&cPlease define the lore you want to give this item!");
    Main.plugin.getConfig().addDefault("cannot-relore-air-message", "&cYou cannot relore air!");
    Main.plugin.getConfig().addDefault("relored-message", "&aSuccesfully relored this item to %new-lore%");
    Main.plugin.getConfig().addDefault("relore-permission-message", "&cYou do not have permission to relore items!");
    Main.plugin.getConfig().addDefault("relore-color-permission-message", "&cYou do not have permission to relore items with color!");
    Main.plugin.getConfig().addDefault("relore-permission", "renamer.relore");
    Main.plugin.getConfig().addDefault("relore-with-color-permission", "renamer.relore.color");
    Main.plugin.getConfig().addDefault("relore-sound", true);
    
    Main.plugin.getConfig().addDefault("plugin-reload-message", "&e&lRenamer &8>> &fReloading plugin...");
    Main.plugin.getConfig().addDefault("plugin-reload-message-finished", "&aFinished!");
    Main.plugin.getConfig().addDefault("renamer-reload-permission", "renamer.reload");
    Main.plugin.getConfig().addDefault("reload-permission-message", "&cYou do not have permission for this!");
    
    Main.plugin.getConfig().addDefault("renamer-help-permission", "renamer.help");
    Main.plugin.getConfig().addDefault("help-permission-message", "&cYou do not have permission for this!");
    
    Main.plugin.getConfig().addDefault("renamer-info-permission", "renamer.info");
    Main.plugin.getConfig().addDefault("info-permission-message", "&cYou do not have permission for this!");

    // copyDefaults(true) merges the defaults into the live config so saveConfig writes them out.
    // The result is a complete, editable file on the first start.
    this.getConfig().options().copyDefaults(true);
    this.saveConfig();
    }
    
    public void onDisable()
    {
        Bukkit.getServer().getConsoleSender().sendMessage("Renamer is stopping.");
    }
    
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args)
    {
        // The three command blocks are separate ifs, not else-ifs. A block that does not return
        // falls through to the final return false.
        if (cmd.getName().equalsIgnoreCase("rename"))
        {
            if (!(sender instanceof Player))
            {
                sender.sendMessage(Color.color("&cOnly players can rename items!"));
                // Returning false makes Bukkit answer with the command's usage text as well.
                return false;
            }
            final Player p = (Player)sender;
            // The permission node is itself read from config, so a server can rename the node
            // without code changes.
            if (p.hasPermission(Main.plugin.getConfig().getString("rename-permission")))
            {
                // With no arguments, only the prompt is sent. Execution then skips the next block
                // and ends at the final return false.
                if (args.length == 0)
                {
                    p.sendMessage(Color.color(Main.plugin.getConfig().getString("define-name-message")));
                }
                if (args.length >= 1)
                {
                    // Joins the arguments with single spaces. For example, /rename Big Sword gives
                    // args ["Big","Sword"] and the name "Big Sword".
                    final StringBuilder newname = new StringBuilder(args[0]);
                    for (int i = 1; i < args.length; ++i)
                    {
                        newname.append(' ').append(args[i]);
                    }
                    // Only the main-hand item is checked and changed. An empty hand reports as AIR
                    // and gets the refusal message instead.
                    if (p.getInventory().getItemInMainHand().getType().equals(Material.AIR))
                    {
                        p.sendMessage(Color.color(Main.plugin.getConfig().getString("cannot-rename-air-message")));
                    }
                    else if (newname.toString().contains("&"))
                    {
                        if (p.hasPermission(Main.plugin.getConfig().getString("rename-with-color-permission")))
                        {
                            final ItemStack item = p.getInventory().getItemInMainHand();
                            final ItemMeta im = item.getItemMeta();
                            // The "&f" prefix is put in front of the player's text before
                            // Color.color runs. The placeholder in the reply below gets the name
                            // without that prefix.
                            im.setDisplayName(Color.color("&f" + newname.toString()));
                            // The edited meta must be set back on the stack for the rename to take
                            // effect.
                            item.setItemMeta(im);
                            p.sendMessage(Color.color(Main.plugin.getConfig().getString("renamed-message").replace("%new-name%", newname)));
                            
                            // Volume 10.0 and pitch 1.0 are fixed. Only the config flag decides
                            // whether the sound plays.
                            if (Main.plugin.getConfig().getBoolean("rename-sound"))
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 10.0f, 1.0f);
                            
                        }
                        else
                        {
                            p.sendMessage(Color.color(Main.plugin.getConfig().getString("rename-color-permission-message")));
                        }
                    }
                    else
                    {
                        // Same steps as the colour branch. Without an '&' no colour permission is
                        // needed.
                        final ItemStack item = p.getInventory().getItemInMainHand();
                        final ItemMeta im = item.getItemMeta();
                        im.setDisplayName(Color.color("&f" + newname.toString()));
                        item.setItemMeta(im);
                        p.sendMessage(Color.color(Main.plugin.getConfig().getString("renamed-message").replace("%new-name%", newname)));
                        
                        if (Main.plugin.getConfig().getBoolean("rename-sound"))
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 10.0f, 1.0f);
                    }
                    // Reached whenever at least one argument was given, whether the item was
                    // renamed or a refusal was sent.
                    return true;
                }
            }
            else
            {
                // A denied permission sends the message but also falls through to return false.
                p.sendMessage(Color.color(Main.plugin.getConfig().getString("rename-permission-message")));
            }
        }
        
        if (cmd.getName().equalsIgnoreCase("relore"))
        {
            if (!(sender instanceof Player))
            {
                sender.sendMessage(Color.color("&cOnly players can relore items!"));
                return false;
            }
            final Player p = (Player)sender;
            if (p.hasPermission(Main.plugin.getConfig().getString("relore-permission")))
            {
                if (args.length == 0)
                {
                    p.sendMessage(Color.color(Main.plugin.getConfig().getString("define-lore-message")));
                }
                if (args.length >= 1)
                {
                    // Everything from joining the text to playing the sound is inside this try.
                    // Any exception is turned into one generic chat message instead of reaching
                    // Bukkit.
                    try {
                        final StringBuilder newlore = new StringBuilder(args[0]);
                        for (int i = 1; i < args.length; ++i)
                        {
                            newlore.append(' ').append(args[i]);
                        }
                        // Unlike /rename, the air case returns right away instead of relying on
                        // if/else.
                        if(p.getInventory().getItemInMainHand().getType().equals(Material.AIR))
                        {
                            p.sendMessage(Color.color(Main.plugin.getConfig().getString("cannot-relore-air-message")));
                            return true;
                        }
                        if(newlore.toString().contains("&"))
                        {
                            if(p.hasPermission(Main.plugin.getConfig().getString("relore-with-color-permission")))
                            {
                                ItemStack item = p.getInventory().getItemInMainHand();
                                ItemMeta im = item.getItemMeta();
                                // Builds a new one-element list, so any existing lore lines are
                                // replaced, not added to. For example, /relore Sharp edge leaves
                                // exactly one line, "&fSharp edge" passed through Color.color.
                                ArrayList<String> newLores = new ArrayList<>();
                                newLores.add(Color.color("&f" + newlore.toString()));
                                im.setLore(newLores);
                                item.setItemMeta(im);
                                p.sendMessage(Color.color(Main.plugin.getConfig().getString("relored-message").replace("%new-lore%", newlore)));
                                
                                if(Main.plugin.getConfig().getBoolean("relore-sound"))
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 10.0f, 1.0f);
                            }
                            else
                            {
                                p.sendMessage(Color.color(Main.plugin.getConfig().getString("relore-color-permission-message")));
                                // Refuses without touching the item.
                                return true;
                            }
                        }
                        else
                        {
                            final ItemStack item = p.getInventory().getItemInMainHand();
                            final ItemMeta im = item.getItemMeta();
                            ArrayList<String> newLores = new ArrayList<>();
                            newLores.add(Color.color("&f" + newlore.toString()));
                            im.setLore(newLores);
                            item.setItemMeta(im);
                            p.sendMessage(Color.color(Main.plugin.getConfig().getString("relored-message").replace("%new-lore%", newlore)));
                            if (Main.plugin.getConfig().getBoolean("relore-sound"))
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 10.0f, 1.0f); 
                        }
                }catch(Exception ex){
                    p.sendMessage(Color.color("&cAn error occured. Please contact the author for further help!"));
                }
                    // Reached with at least one argument after either the try or the catch.
                    return true;
                }
            }
            else
            {
                p.sendMessage(Color.color(Main.plugin.getConfig().getString("relore-permission-message")));
            }
        }
        
        // Does not check for a player, so the console can use info, help and reload too.
        if(cmd.getName().equalsIgnoreCase("renamer"))
        {
            // With no arguments, shows the info page. With exactly one argument it picks reload or
            // help, and two or more arguments get no reply here.
            if(args.length == 0)
            {
                if(sender.hasPermission(Main.plugin.getConfig().getString("renamer-info-permission")))
                {
                    sender.sendMessage(" ");
                    sender.sendMessage(Color.color("&8 ===[ &a&lRenamer &fInfo &8]=== "));
                    // The version comes from the plugin's description file, not from config.
                    sender.sendMessage(Color.color("&fRenamer plugin running version: &a" + this.getDescription().getVersion()));
                    sender.sendMessage(Color.color("&fMade by: &aSample Studio"));
                    sender.sendMessage(Color.color("&fUse &a/renamer help &ffor command help and &a/renamer reload &fto reload configuration files"));
                    sender.sendMessage(" ");
                }
                else
                {
                    sender.sendMessage(Color.color(Main.plugin.getConfig().getString("info-permission-message")));
                }
            }
            if(args.length == 1)
            {
                if(args[0].equalsIgnoreCase("reload"))
                {
                    // The reload permission node is read before reloading, so the check uses the
                    // old config's value.
                    if(sender.hasPermission(Main.plugin.getConfig().getString("renamer-reload-permission")))
                    {
                        sender.sendMessage(Color.color(Main.plugin.getConfig().getString("plugin-reload-message")));
                        // Re-reads config.yml from disk. The finished message on the next line is
                        // fetched after this call, so it already comes from the reloaded file.
                        this.reloadConfig();
                        sender.sendMessage(Color.color(Main.plugin.getConfig().getString("plugin-reload-message-finished")));
                    }
                    else
                    {
                        sender.sendMessage(Color.color(Main.plugin.getConfig().getString("reload-permission-message")));
                    }
                }
                else if(args[0].equalsIgnoreCase("help"))
                {
                    if(sender.hasPermission(Main.plugin.getConfig().getString("renamer-help-permission")))
                    {
                        sender.sendMessage(Color.color("&a/rename <new name> &fRename an item"));
                        sender.sendMessage(Color.color("&a/relore <new lore> &fRelore an item"));
                        sender.sendMessage(Color.color("&a/renamer reload &fReload configuration file"));
                        sender.sendMessage(Color.color("&a/renamer help &fShows this page"));
                    }
                    else
                    {
                        sender.sendMessage(Color.color(Main.plugin.getConfig().getString("help-permission-message")));
                    }
                }
                else
                {
                    // Only an unknown single argument gets this reply. Other argument counts send
                    // nothing.
                    sender.sendMessage(Color.color("&cCommand was not found!"));
                }
            }
        }
        // Reached by every /renamer call, and by /rename or /relore when no text is given or the
        // base permission is missing.
        return false;
    }
    
}
