/*
 * Tests all three commands of the plug-in (rename, relore and renamer) against ConsoleServer,
 * together with its config handling: defaults are written at start, hand edits are kept, and a
 * reload applies them. Each test starts a new plug-in in a temporary plugins folder, builds
 * players with chosen permission nodes and held items, dispatches typed command lines, and then
 * checks the messages, sounds and item meta those players end up with. Several assertions index
 * into a player's message list, so they depend on how many lines each earlier command sent.
 */
package me.DorvaZa.Renamer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.ConsoleServer;

class MainTest
{
    @TempDir
    File plugins;

    /**
     * Writes where the plug-in reads its config (plugins/Renamer/config.yml): call it before
     * start() to test start-up, or later and then reload to test a reload.
     */
    private void editConfig(String yaml) throws Exception
    {
        File config = new File(plugins, "Renamer/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), yaml);
    }

    private JavaPlugin start() throws Exception
    {
        return ConsoleServer.load(getClass().getClassLoader(), plugins);
    }

    /**
     * Gives the player a new item of the given kind and exactly the listed nodes; Material.AIR
     * makes an empty hand whose meta is null.
     */
    private static Player player(Material held, String... permissions)
    {
        Player player = new Player();
        player.getInventory().setItemInMainHand(new ItemStack(held));
        player.permissions.addAll(List.of(permissions));
        return player;
    }

    /**
     * Returns a copy of the held item's meta, so each call shows what the plug-in last wrote back
     * with setItemMeta.
     */
    private static ItemMeta held(Player player)
    {
        return player.getInventory().getItemInMainHand().getItemMeta();
    }

    private static String lastConsoleMessage()
    {
        List<String> messages = Bukkit.getServer().getConsoleSender().messages;
        return messages.get(messages.size() - 1);
    }

    @Test
    void startRegistersCommandsWritesConfigKeepingEditsAndStopSaysSo() throws Exception
    {
        // Only relore-sound is set before start, so the saved file must keep this false and take
        // every other key from the defaults.
        editConfig("relore-sound: false\n");
        JavaPlugin plugin = start();
        assertEquals("Renamer is starting.", lastConsoleMessage());
        for (String command : List.of("rename", "relore", "renamer"))
        {
            // getCommand returns null for a name that plugin.yml does not declare.
            assertNotNull(plugin.getCommand(command));
        }
        Map<String, Object> saved = new Yaml().load(Files.readString(plugins.toPath().resolve("Renamer/config.yml")));
        // 24 is the full key count after the defaults are copied in; adding or removing a default
        // changes it.
        assertEquals(24, saved.size());
        assertEquals(false, saved.get("relore-sound"));
        assertEquals("renamer.rename.color", saved.get("rename-with-color-permission"));
        plugin.onDisable();
        assertEquals("Renamer is stopping.", lastConsoleMessage());
    }

    @Test
    void renameNamesTheHeldItemWithTheSoundAndColourPermission() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.DIAMOND_SWORD, "renamer.rename");
        ConsoleServer.dispatch(plugin, player, "/rename &bMy Sword");
        // renamer.rename alone does not allow a name with & codes: the player gets the colour
        // refusal and the item stays unnamed.
        assertEquals(List.of("\u00A7cYou do not have permission to rename items with color!"), player.messages);
        assertNull(held(player).getDisplayName());

        player.permissions.add("renamer.rename.color");
        ConsoleServer.dispatch(plugin, player, "/rename &bMy Sword");
        assertEquals("\u00A7f\u00A7bMy Sword", held(player).getDisplayName());
        // Index 1, because the refusal from the first attempt is still at index 0.
        assertEquals("\u00A7aSuccesfully renamed this item to \u00A7bMy Sword", player.messages.get(1));
        // One anvil sound, from the successful rename only; the refused attempt played none.
        assertEquals(List.of(Sound.BLOCK_ANVIL_USE), player.sounds);
    }

    @Test
    void renameRefusesNoNameEmptyHandAndMissingPermission() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.AIR, "renamer.rename");
        ConsoleServer.dispatch(plugin, player, "/rename");
        ConsoleServer.dispatch(plugin, player, "/rename Sword");
        assertEquals(List.of("\u00A7cPlease define the name you want to give this item!", "/rename <new name>", "\u00A7cYou cannot rename air!"), player.messages);

        Player stranger = player(Material.STICK);
        ConsoleServer.dispatch(plugin, stranger, "/rename Sword");
        assertEquals("\u00A7cYou do not have permission to rename items!", stranger.messages.get(0));
        assertNull(held(stranger).getDisplayName());
    }

    @Test
    void reloreSetsOneColouredLineWithTheSoundAsConfigured() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.STICK, "renamer.relore");
        ConsoleServer.dispatch(plugin, player, "/relore &cSharp edge");
        assertEquals(List.of("\u00A7cYou do not have permission to relore items with color!"), player.messages);
        assertNull(held(player).getLore());

        player.permissions.add("renamer.relore.color");
        ConsoleServer.dispatch(plugin, player, "/relore &cSharp edge");
        // Lore is a single line with the same §f prefix as names.
        assertEquals(List.of("\u00A7f\u00A7cSharp edge"), held(player).getLore());
        assertEquals("\u00A7aSuccesfully relored this item to \u00A7cSharp edge", player.messages.get(1));
        assertEquals(List.of(Sound.BLOCK_ANVIL_USE), player.sounds);

        editConfig("relore-sound: false\n");
        // reloadConfig reads the edited file without a restart, turning relore-sound off while
        // every other key falls back to its default.
        plugin.reloadConfig();
        ConsoleServer.dispatch(plugin, player, "/relore Blunt");
        // The lore is replaced rather than extended, and the sound count stays at 1 because
        // relore-sound is now false.
        assertEquals(List.of("\u00A7fBlunt"), held(player).getLore());
        assertEquals(1, player.sounds.size());
    }

    @Test
    void reloreRefusesNoLoreEmptyHandAndMissingPermission() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.AIR, "renamer.relore");
        ConsoleServer.dispatch(plugin, player, "/relore");
        ConsoleServer.dispatch(plugin, player, "/relore Sharp");
        assertEquals(List.of("\u00A7cPlease define the lore you want to give this item!", "/relore <new lore>", "\u00A7cYou cannot relore air!"), player.messages);

        Player stranger = player(Material.STICK);
        ConsoleServer.dispatch(plugin, stranger, "/relore Sharp");
        assertEquals("\u00A7cYou do not have permission to relore items!", stranger.messages.get(0));
        assertNull(held(stranger).getLore());
    }

    @Test
    void infoShowsTheVersionOnlyWithPermission() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.AIR, "renamer.info");
        ConsoleServer.dispatch(plugin, player, "/renamer");
        // The version line is the third message sent to the player.
        assertEquals("\u00A7fRenamer plugin running version: \u00A7a1.0", player.messages.get(2));

        Player stranger = player(Material.AIR);
        ConsoleServer.dispatch(plugin, stranger, "/renamer");
        assertEquals("\u00A7cYou do not have permission for this!", stranger.messages.get(0));
    }

    @Test
    void reloadAppliesAHandEditOnlyWithPermission() throws Exception
    {
        JavaPlugin plugin = start();
        // Written after start, so the running plug-in sees this edit only after a reload.
        editConfig("renamed-message: 'Now %new-name%'\nrename-sound: false\n");
        Player stranger = player(Material.AIR);
        ConsoleServer.dispatch(plugin, stranger, "/renamer reload");
        assertEquals("\u00A7cYou do not have permission for this!", stranger.messages.get(0));

        Player player = player(Material.STICK, "renamer.reload", "renamer.rename");
        ConsoleServer.dispatch(plugin, player, "/renamer reload");
        ConsoleServer.dispatch(plugin, player, "/rename Sword");
        // After the header and "Finished!", the executor returns false, so the usage line follows;
        // the edited message then has %new-name% replaced by "Sword".
        assertEquals(List.of("\u00A7e\u00A7lRenamer \u00A78>> \u00A7fReloading plugin...", "\u00A7aFinished!", "/renamer [help|reload]", "Now Sword"), player.messages);
        // No sound, because rename-sound is false after the reload.
        assertEquals(List.of(), player.sounds);

        List<String> console = Bukkit.getServer().getConsoleSender().messages;
        // The console holds every node; as with the player, the usage line comes last, so
        // "Finished!" is second from the end of the shared console list.
        ConsoleServer.dispatch(plugin, Bukkit.getServer().getConsoleSender(), "/renamer reload");
        assertEquals("\u00A7aFinished!", console.get(console.size() - 2));
    }

    @Test
    void helpListsTheCommandsOnlyWithPermissionAndOtherWordsAreNotFound() throws Exception
    {
        JavaPlugin plugin = start();
        Player player = player(Material.AIR, "renamer.help");
        ConsoleServer.dispatch(plugin, player, "/renamer help");
        ConsoleServer.dispatch(plugin, player, "/renamer spin");
        // Whatever /renamer help sends takes indexes 0 to 4, so the reply to an unknown word lands
        // at 5; a change in the number of help lines moves both indexes.
        assertEquals("\u00A7a/renamer help \u00A7fShows this page", player.messages.get(3));
        assertEquals("\u00A7cCommand was not found!", player.messages.get(5));

        Player stranger = player(Material.AIR);
        ConsoleServer.dispatch(plugin, stranger, "/renamer help");
        assertEquals("\u00A7cYou do not have permission for this!", stranger.messages.get(0));
    }
}
