// Bukkit API stand-in.
package org.bukkit.event.block;

public class SignChangeEvent extends org.bukkit.event.Event {
    private final String[] lines;

    public SignChangeEvent(String[] lines) { this.lines = lines; }

    public String getLine(int index) { return lines[index]; }

    public void setLine(int index, String line) { lines[index] = line; }
}
