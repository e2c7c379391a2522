package it.ixdara.bwrm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

/** This part's Main loaded by the stand-in server, as the README start does, driven by console lines. */
final class Console {
    final StandInServer server;
    final String started;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    Console(Path dataFolder) throws Exception {
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"), dataFolder.toFile());
        started = output.toString(StandardCharsets.UTF_8);
    }

    /** Types the lines and returns what the server printed meanwhile. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    String stop() {
        output.reset();
        server.stop();
        return output.toString(StandardCharsets.UTF_8);
    }

    static String defaultConfig() throws IOException {
        return Files.readString(Path.of("target/classes/config.yml"));
    }
}
