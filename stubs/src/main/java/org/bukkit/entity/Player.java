// Stand-in for the Bukkit server API, which no registry serves here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player with only the permission nodes granted to it; each sound played to it is printed and kept. */
public class Player extends CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location = new Location();

    public Player() {
        super("[to player] ");
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[sound to player] " + sound);
    }
}
