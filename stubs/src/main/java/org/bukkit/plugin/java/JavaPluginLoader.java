// Stand-in for the Bukkit API, which no registry here serves: only the members BedWars Random Map
// calls, and what the stand-in server in standin/ needs beside.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /**
     * Builds the main class named in the plugin.yml of a plug-in jar (or of a folder laid out as one).
     * Resources come from that jar alone. The data folder, where null, is the one named after the
     * plug-in beside the jar.
     */
    public static synchronized JavaPlugin load(Server server, File file, File dataFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader()) {
            @Override
            public URL getResource(String name) {
                return findResource(name);
            }
        };
        URL yml = loader.getResource("plugin.yml");
        if (yml == null) {
            throw new IOException("No plugin.yml in " + file);
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin.nextServer = server;
        JavaPlugin.nextDescription = description;
        JavaPlugin.nextDataFolder = dataFolder != null ? dataFolder
                : new File(file.getAbsoluteFile().getParentFile(), description.getName());
        JavaPlugin.nextLoader = loader;
        try {
            return Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
        } finally {
            JavaPlugin.nextServer = null;
            JavaPlugin.nextDescription = null;
            JavaPlugin.nextDataFolder = null;
            JavaPlugin.nextLoader = null;
        }
    }
}
