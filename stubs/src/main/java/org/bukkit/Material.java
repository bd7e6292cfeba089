// Stand-in for the Bukkit server API, which no registry serves here.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD, IRON_PICKAXE, STICK, STONE
}
