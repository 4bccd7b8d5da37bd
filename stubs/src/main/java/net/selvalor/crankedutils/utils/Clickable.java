package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's clickable chat message. The stand-in server's chat is text, so the
 * hover text and the command run by a click are shown after the message.
 */
public class Clickable {

    private final String message;
    private final String hover;
    private final String command;

    public Clickable(String message, String hover, String command) {
        this.message = message;
        this.hover = hover;
        this.command = command;
    }

    public void sendToPlayer(Player player) {
        player.sendMessage(message + " [hover: " + CC.translate(hover) + "] [click: " + command + "]");
    }
}
