// Stand-in for the Bukkit server API, which no registry serves here.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Prints each message it is sent, and keeps it in messages. */
public abstract class CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String prefix;

    protected CommandSender(String prefix) {
        this.prefix = prefix;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(prefix + message);
    }

    public abstract boolean hasPermission(String node);
}
