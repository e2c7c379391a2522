// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

    private ChatColor() {
    }

    /** Turns each altColorChar that stands before a colour or format code into a section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])")
                .matcher(textToTranslate).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }

    public static String stripColor(String input) {
        return input == null ? null : CODE.matcher(input).replaceAll("");
    }
}
