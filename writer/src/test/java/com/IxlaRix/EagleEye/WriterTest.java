/*
 * Checks the Writer helper directly, without a server. Each call should append one stamped line to
 * the log for its kind (place, destroy, use, chat, connexions) in plugins/EagleEye and close the
 * file again. A log above 5632 bytes should be copied whole into old_logs under a name built from
 * the date and time and then emptied before the new line is written.
 */
package com.IxlaRix.EagleEye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Calls a new Writer as a caller would, in a plugins/EagleEye made anew under target/. */
class WriterTest {

	/**
	 * The log that the archiving test fills by hand before calling Writer.
	 */
	static final Path PLACE = Path.of("plugins/EagleEye/place.log");

	/**
	 * The address and location are null; these tests hand Writer the address and coordinates as
	 * strings.
	 */
	Player joueur = new Player("Steve", null, new World("world"), null);
	Block pierre = new Block(Material.STONE);

	@BeforeEach
	void prepare() throws IOException {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> fichiers = Files.walk(Path.of("plugins"))) {
				fichiers.sorted(Comparator.reverseOrder()).forEach(fichier -> fichier.toFile().delete());
			}
		}
		// createDirectories also makes the missing parents, and old_logs must exist for archiving
		// to have a target.
		Files.createDirectories(Path.of("plugins/EagleEye/old_logs"));
	}

	/** The log's lines, each without its stamp. */
	static List<String> lignes(String log) throws IOException {
		// Everything up to and including the first "] " is cut off, so "[stamp] Steve(world):
		// hello" gives "Steve(world): hello"; a line without "] " loses only its first character,
		// since indexOf gives -1.
		return Files.readAllLines(Path.of("plugins/EagleEye", log)).stream().map(ligne -> ligne.substring(ligne.indexOf("] ") + 2)).toList();
	}

	static long fichiersOuverts() throws IOException {
		// Counts the entries of /proc/self/fd, which are the file descriptors this JVM has open,
		// so it needs Linux; the listing's own descriptor is counted the same way in both calls.
		try (Stream<Path> fichiers = Files.list(Path.of("/proc/self/fd"))) {
			return fichiers.count();
		}
	}

	@Test
	void interactionsAndChatGoToTheirLogs() throws IOException {
		Writer writer = new Writer();
		ItemStack torche = new ItemStack(Material.TORCH);
		long ouverts = fichiersOuverts();
		writer.LogInteraction(joueur, "place", pierre, "X:1 Y:2 Z:3");
		writer.LogInteraction(joueur, "destroy", new Block(Material.DIRT), "DIAMOND_PICKAXE", "X:4 Y:5 Z:6");
		writer.LogInteraction(joueur, "use", torche, "X:7 Y:8 Z:9");
		writer.LogChatRelativeAction(joueur, "(world)", "hello");
		writer.LogConnexionEvent(joueur, "connected", "127.0.0.1", "world");
		// Equal counts before and after the five writes show that no log was left open.
		assertEquals(ouverts, fichiersOuverts(), "each log is closed after its line");
		assertEquals(List.of("Stevehas placeedSTONE at X:1 Y:2 Z:3"), lignes("place.log"));
		assertEquals(List.of("Stevehas breakedDIRTwithDIAMOND_PICKAXE at X:4 Y:5 Z:6"), lignes("destroy.log"));
		assertEquals(List.of("Stevehas usedTORCH at X:7 Y:8 Z:9"), lignes("use.log"));
		assertEquals(List.of("Steve(world): hello"), lignes("chat.log"));
	}

	@Test
	void connexionLinesNameTheWorldOnlyWhenGiven() throws IOException {
		Writer writer = new Writer();
		writer.LogConnexionEvent(joueur, "connected", "127.0.0.1", "world");
		// With a null world the line ends with the event word and address instead of " in " and
		// the world, as the second expected line shows.
		writer.LogConnexionEvent(joueur, "disconnected", "127.0.0.1", null);
		assertEquals(List.of("Steve 127.0.0.1 connected in world", "Steve disconnected 127.0.0.1"),
				lignes("connexions.log"));
	}

	@Test
	void eachLineIsStampedWhenItIsWritten() throws Exception {
		Writer writer = new Writer();
		writer.LogChatRelativeAction(joueur, "(world)", "hello");
		// The stamp goes down to the second, so waiting 1100 ms makes the two otherwise identical
		// lines differ.
		Thread.sleep(1100);
		writer.LogChatRelativeAction(joueur, "(world)", "hello");
		List<String> lignes = Files.readAllLines(Path.of("plugins/EagleEye/chat.log"));
		assertNotEquals(lignes.get(0), lignes.get(1));
	}

	@Test
	void aLogOverFivePointFiveKilobytesIsArchivedWholeThenEmptied() throws IOException {
		// 5632 is 5.5 × 1024, so with its newline the file holds 5633 bytes, one byte above the
		// limit.
		String contenu = "a".repeat(5632) + "\n";
		Files.writeString(PLACE, contenu);
		Calendar maintenant = Calendar.getInstance();
		Writer writer = new Writer();
		writer.LogInteraction(joueur, "place", pierre, "X:1");
		// The name is month-day(hourminute)-place.log with hour and minute joined together, so
		// 9:05 gives "(95)"; the clock is read before the write that archives the file.
		Path archive = Path.of("plugins/EagleEye/old_logs", (maintenant.get(Calendar.MONTH) + 1) + "-"
				+ maintenant.get(Calendar.DAY_OF_MONTH) + "(" + maintenant.get(Calendar.HOUR_OF_DAY)
				+ maintenant.get(Calendar.MINUTE) + ")-place.log");
		assertEquals(contenu, Files.readString(archive));
		assertEquals(List.of("Stevehas placeedSTONE at X:1"), lignes("place.log"));

		// 5631 characters and a newline make exactly 5632 bytes, which is not above the limit, so
		// the archive stays the same and the new line is appended, giving two lines.
		Files.writeString(PLACE, "a".repeat(5631) + "\n");
		writer.LogInteraction(joueur, "place", pierre, "X:1");
		assertEquals(contenu, Files.readString(archive));
		assertEquals(2, lignes("place.log").size());
	}
}
