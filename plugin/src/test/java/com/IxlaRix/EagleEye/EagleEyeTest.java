/*
 * Each test wipes plugins/ and loads the plug-in through the server class, whose enabling creates
 * plugins/EagleEye and its five empty logs again. It then types server command lines and reads
 * back one log file. Lines are checked only by what follows the closing bracket of the time stamp,
 * because the stamp changes from run to run.
 */
package com.IxlaRix.EagleEye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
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

	static final String JOIN = "join Steve 127.0.0.1 world 10 64 -5";

	Server server = new Server();

	@BeforeEach
	void demarre() throws Exception {
		// Files.createDirectory fails when the folder already exists, so the old tree is removed
		// first.
		supprime(Path.of("plugins"));
		Files.createDirectory(Path.of("plugins"));
		// load runs onEnable at once, and because plugins/EagleEye was just deleted, Create makes
		// the folder and the empty logs again.
		server.load(EagleEye.class.getClassLoader());
	}

	static void supprime(Path dossier) throws IOException {
		if (Files.exists(dossier)) {
			try (Stream<Path> fichiers = Files.walk(dossier)) {
				// Files.walk gives a folder before its contents, and File.delete cannot remove a
				// folder that still has files in it, so the paths are deleted deepest first.
				fichiers.sorted(Comparator.reverseOrder()).forEach(fichier -> fichier.toFile().delete());
			}
		}
	}

	/** Types the commands on the server, then reads the log's lines. */
	List<String> lignes(String log, String... commandes) throws IOException {
		for (String commande : commandes) {
			server.command(commande);
		}
		// The log is read only after every command has run; Files.readAllLines throws if the log
		// file is absent.
		return Files.readAllLines(Path.of("plugins/EagleEye", log));
	}

	@Test
	void startMakesFiveEmptyLogsAndRegistersTheListeners() throws IOException {
		for (String log : new String[] { "connexions", "place", "destroy", "use", "chat" }) {
			assertEquals(0, Files.size(Path.of("plugins/EagleEye", log + ".log")));
		}
		// One join line in connexions.log shows that the listeners were registered during loading.
		assertEquals(1, lignes("connexions.log", JOIN).size());
	}

	/** Each line ends as expected, after a stamp of its listener's layout. */
	static void assertLignes(List<String> lignes, String... fins) {
		assertEquals(fins.length, lignes.size(), lignes.toString());
		for (int i = 0; i < fins.length; i++) {
			assertTrue(lignes.get(i).endsWith("]" + fins[i]), lignes.get(i));
		}
	}

	@Test
	void placedBlocksAreLoggedButNotAir() throws IOException {
		// Three blocks are placed but only two lines are expected, so placing AIR must write
		// nothing.
		assertLignes(lignes("place.log", JOIN, "place Steve STONE", "place Steve AIR", "place Steve DIRT"),
				"Stevehas placedSTONEon  X: 10  Y: 64  Z: -5(world)", "Stevehas placedDIRTon  X: 10  Y: 64  Z: -5(world)");
	}

	@Test
	void brokenBlocksAreLoggedButNotCancelledOrAir() throws IOException {
		// Of four breaks, the cancelled one and the one of AIR give no line.
		assertLignes(lignes("destroy.log", JOIN, "break Steve STONE", "break Steve DIRT cancelled", "break Steve AIR", "break Steve DIRT"),
				"Stevehas destroyedSTONEon X: 10 Y: 64 Z: -5(world)", "Stevehas destroyedDIRTon X: 10 Y: 64 Z: -5(world)");
	}

	@Test
	void rightClicksWithAnItemAreLogged() throws IOException {
		// The first right click comes while the hand holds the default AIR and the left click
		// holds a torch, so only the two right clicks with a real item are logged.
		assertLignes(lignes("use.log", JOIN, "click Steve RIGHT_CLICK_AIR", "hold Steve TORCH", "click Steve LEFT_CLICK_AIR",
				"click Steve RIGHT_CLICK_AIR", "hold Steve FLINT_AND_STEEL", "click Steve RIGHT_CLICK_BLOCK"),
				"Stevehas usedTORCHon X: 10 Y: 64 Z: -5(world)", "Stevehas usedFLINT_AND_STEELon X: 10 Y: 64 Z: -5(world)");
	}

	@Test
	void chatIsLoggedWithNameAndWorld() throws IOException {
		assertLignes(lignes("chat.log", JOIN, "chat Steve hello there", "chat Steve bye"), "Steve(world) :hello there", "Steve(world) :bye");
	}

	@Test
	void joinQuitAndKickAreLoggedInOrder() throws IOException {
		assertLignes(lignes("connexions.log", JOIN, "join Alex 127.0.0.2 nether 0 0 0", "quit Steve", "kick Alex"),
				"Steve[/127.0.0.1:0]connect inworld", "Alex[/127.0.0.2:0]connect innether", "Steve[/127.0.0.1:0]disconnect",
				"Alex[/127.0.0.2:0]was kicked from the server");
	}

	@Test
	void aFailedWriteTellsThePlayer() throws IOException {
		server.command(JOIN);
		// With plugins/EagleEye gone, the listener's FileWriter cannot create place.log, and the
		// write fails.
		supprime(Path.of("plugins/EagleEye"));
		PrintStream console = System.out;
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		// Player.sendMessage prints to System.out, so the console is captured to catch the message
		// sent to the player; the finally block restores it for later tests.
		System.setOut(new PrintStream(sortie, true));
		try {
			server.command("place Steve STONE");
		} finally {
			System.setOut(console);
		}
		assertTrue(sortie.toString().contains("[EagleEye]ERROR - ERREUR"), sortie.toString());
	}

	@Test
	void theStampIsTheDateAndHourOfTheEvent() throws IOException {
		Calendar maintenant = Calendar.getInstance();
		String ligne = lignes("place.log", JOIN, "place Steve STONE").get(0);
		// Only month, day and hour are compared, so the test still passes if the minute changes
		// between reading the clock and writing the line.
		String debut = "[" + (maintenant.get(Calendar.MONTH) + 1) + "/" + maintenant.get(Calendar.DAY_OF_MONTH) + " | "
				+ maintenant.get(Calendar.HOUR_OF_DAY) + ":";
		assertTrue(ligne.startsWith(debut), ligne);
	}
}
