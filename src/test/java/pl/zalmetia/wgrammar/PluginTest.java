/*
 * Each test connects over JDBC to a local MariaDB database and drops the plug-in's two tables, so
 * that starting a Server must create them again. It also sends System.out into a buffer. The
 * Server constructor enables the plug-in, and run feeds it chat and command lines, so every reply
 * and corrected chat line ends up in that buffer. The assertions compare the buffered text and the
 * table rows read back through rows. After each test, restore gives standard output back and
 * closes the connection.
 */
package pl.zalmetia.wgrammar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in through the stand-in server, against the MariaDB that .ci/run starts. */
class PluginTest {
	/**
	 * Column 1 is the misspelt word and column 2 its replacement, which is how rows pairs them.
	 */
	static final String DICTIONARY = "SELECT word, replacewith FROM wgrammar_dictionary";
	/**
	 * This is kept so that restore can put it back; without it, output after the test would keep
	 * going into this buffer.
	 */
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Connection db;
	
	@BeforeEach
	void emptyTables() throws Exception {
		db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/wgrammar", "wgrammar", "wgrammar");
		// The tables are dropped rather than emptied, so a later SELECT only works if start-up
		// created them again.
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS wgrammar_dictionary, wgrammar_stats");
		// Autoflush makes each println reach the buffer at once, so run and the assertions see it.
		System.setOut(new PrintStream(out, true));
	}
	
	@AfterEach
	void restore() throws Exception {
		System.setOut(stdout);
		db.close();
	}
	
	String run(Server server, String... lines) throws Exception {
		// Reset drops earlier text, including the start-up messages, so the result holds only the
		// output of these lines.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}
	
	/**
	 * Example: one row (teh, the end) gives "teh=the end;", and no rows give "".
	 */
	String rows(String sql) throws Exception {
		ResultSet result = db.createStatement().executeQuery(sql);
		String rows = "";
		while (result.next()) {
			rows += result.getString(1)+"="+result.getString(2)+";";
		}
		return rows;
	}
	
	@Test
	void startUpCreatesTables() throws Exception {
		new Server();
		assertTrue(out.toString().contains("Ohaio gozaimasu! wGrammar is alive and kicking."));
		assertTrue(out.toString().contains("\u00a760\u00a7f words loaded to dictionary."));
		assertEquals("", rows(DICTIONARY)+rows("SELECT nick, errors FROM wgrammar_stats"));
	}
	
	@Test
	void usageWithoutOrWithUnknownSubcommand() throws Exception {
		String usage = "\u00a7c/wgr <add/remove> <word1> <word2> <word...>\n";
		// The unknown subcommand "fix" gets the same usage line as a bare "wgr".
		assertEquals(usage+usage, run(new Server(), "wgr", "wgr fix teh"));
	}
	
	@Test
	void addStoresWord() throws Exception {
		Server server = new Server();
		assertTrue(run(server, "wgr add teh the end").contains("Sukces - teraz \u00a76teh\u00a7f bedzie poprawiane na \u00a76the end"));
		assertEquals("teh=the end;", rows(DICTIONARY));
		run(server, "wgr add Teh thee");
		// Adding "Teh" replaced the "teh" row rather than adding a second one, so words are stored
		// in lower case.
		assertEquals("teh=thee;", rows(DICTIONARY));
		// Splitting at the first newline drops the correction notice sent to Steve and keeps the
		// chat line, which gains a trailing space once corrected.
		assertEquals("<Steve> thee \n", run(server, "Steve: teh").split("\n", 2)[1]);
	}
	
	@Test
	void removeDropsWord() throws Exception {
		Server server = new Server();
		run(server, "wgr add teh the");
		assertTrue(run(server, "wgr remove Teh").contains("Sukces - slowo \u00a76Teh\u00a7f nie bedzie juz poprawiane."));
		assertEquals("", rows(DICTIONARY));
		// Uncorrected chat comes back unchanged, with no trailing space.
		assertEquals("<Steve> teh\n", run(server, "Steve: teh"));
		assertTrue(run(server, "wgr remove teh").contains("Slowo \u00a76teh\u00a7f nie wystepuje w slowniku."));
	}
	
	@Test
	void badAddOrRemoveIsRefused() throws Exception {
		Server server = new Server();
		String refusal = "[to Steve] \u00a7cNie masz uprawnien, aby to zrobic!\n";
		// Players hold no permission in this Server, so both commands get the refusal.
		assertEquals(refusal+refusal, run(server, "Steve: /wgr add teh the", "Steve: /wgr remove teh"));
		assertEquals("\u00a7c/wgr add <word1> <word2> <word...>\n\u00a7c/wgr remove <word>\n", run(server, "wgr add teh", "wgr remove"));
		assertEquals("", rows(DICTIONARY));
	}
	
	@Test
	void chatIsCorrectedAndCounted() throws Exception {
		Server server = new Server();
		run(server, "wgr add teh the");
		String said = run(server, "Steve: I saw TEH cat, teh", "Steve: teh end", "Alex: Hello World");
		// The first line holds two hits (TEH and teh) and the second holds one, so the split gives
		// 4 parts and 4-1 = 3; matching ignores case.
		assertEquals(3, said.split("Zle!\u00a7f Wyraz \u00a76\"teh\"\u00a7f poprawnie pisze sie: \u00a76\"the\"").length-1);
		// Lines that go through correction come out lower-cased, as "I" becomes "i", while Alex's
		// line keeps its case.
		assertEquals("<Steve> i saw the cat, the \n<Steve> the end \n<Alex> Hello World\n", said.replaceAll("\\[to Steve\\].*\n", ""));
		assertEquals("Steve=3;", rows("SELECT nick, errors FROM wgrammar_stats"));
		assertEquals(3, Plugin.instance.sqlCnc.errorsPerPlayer("Steve"));
	}
	
	@Test
	void restartLoadsStoredWords() throws Exception {
		run(new Server(), "wgr add teh the");
		Server restarted = new Server();
		// The buffer was not reset after the restart, so this checks the second start-up, which
		// loaded the one stored word.
		assertTrue(out.toString().contains("\u00a761\u00a7f words loaded to dictionary."));
		assertTrue(run(restarted, "Steve: teh").endsWith("<Steve> the \n"));
	}
}
