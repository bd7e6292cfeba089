// Stand-in for the Bukkit server API, which no registry serves here.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("");
    }

    /** The console holds every permission node. */
    @Override
    public boolean hasPermission(String node) {
        return true;
    }
}
