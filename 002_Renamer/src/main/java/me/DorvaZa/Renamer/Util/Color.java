/*
 * Turns &-prefixed colour codes into Minecraft section-sign colour codes.
 */
package me.DorvaZa.Renamer.Util;

import org.bukkit.ChatColor;

public class Color {

	public static String color(final String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

}
