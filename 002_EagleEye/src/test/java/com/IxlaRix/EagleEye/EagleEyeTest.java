package com.IxlaRix.EagleEye;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plug-in on the stand-in server as its main does, in a new plugins/ under target/, and fires
 * events through it.
 */
class EagleEyeTest {

	Server server = new Server();

	@BeforeEach
	void demarre() throws Exception {
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> fichiers = Files.walk(plugins)) {
				fichiers.sorted(Comparator.reverseOrder()).forEach(fichier -> fichier.toFile().delete());
			}
		}
		Files.createDirectory(plugins);
		server.load(EagleEye.class.getClassLoader());
	}

	/** Types the commands on the server, then reads the log's lines. */
	List<String> lignes(String log, String... commandes) throws IOException {
		for (String commande : commandes) {
			server.command(commande);
		}
		return Files.readAllLines(Path.of("plugins/EagleEye", log));
	}

	@Test
	void startMakesFiveEmptyLogsAndRegistersTheListeners() throws IOException {
		for (String log : new String[] { "connexions", "place", "destroy", "use", "chat" }) {
			assertEquals(0, Files.size(Path.of("plugins/EagleEye", log + ".log")));
		}
		assertEquals(1, lignes("connexions.log", "join Steve 127.0.0.1 world 10 64 -5").size());
	}
}
