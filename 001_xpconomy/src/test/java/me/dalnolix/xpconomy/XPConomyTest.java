/*
 * Drives the XPConomy plug-in through ConsoleServer, which loads the compiled classes and
 * plugin.yml from target/classes, then checks both the chat lines sent and the players' levels
 * after each typed line. Before each test, Alice joins at level 10 with the send and give
 * permissions and Bob joins at level 2 with none. run clears the captured output first, so each
 * check sees only what that one line printed.
 */
package me.dalnolix.xpconomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

import stubs.ConsoleServer;

public class XPConomyTest {
	/**
	 * The server prints plugin.yml's usage text whenever onCommand returns false, so this text
	 * marks refusals for missing permission, too few words or an unknown subcommand.
	 */
	static final String USAGE = "/xp <give|send> <player> <levels>";
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ConsoleServer server;
	
	@Before
	public void start() throws Exception {
		server = new ConsoleServer(new File("target/classes"), new PrintStream(out, true));
		server.dispatch("join Alice 10 xpconomy.xp.send xpconomy.xp.give");
		server.dispatch("join Bob 2");
	}
	
	String run(String line){
		out.reset();
		server.dispatch(line);
		return out.toString();
	}
	
	void assertLevels(int alice, int bob){
		assertEquals(alice, server.getPlayer("Alice").getLevel());
		assertEquals(bob, server.getPlayer("Bob").getLevel());
	}
	
	@Test
	public void logsLoadEnableDisable() throws Exception {
		List<String> lines = new ArrayList<>();
		Handler handler = new Handler(){
			public void publish(LogRecord record){
				lines.add(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		// A separate server is built and stopped here so that the handler captures loading,
		// enabling and disabling in that order.
		new ConsoleServer(new File("target/classes"), new PrintStream(out, true)).stop();
		Logger.getLogger("Minecraft").removeHandler(handler);
		assertEquals(List.of("[XPConomy] Has been loaded", "[XPConomy] Has been enabled", "[XPConomy] Has been disabled"), lines);
	}
	
	@Test
	public void give(){
		assertTrue(run("xp give Bob 5").contains("[Bob] \u00a7a[XPConomy] You have been given 5 levels of XP. Sent by CONSOLE."));
		assertTrue(run("Alice: /xp give Bob 1").contains("You have given Bob 1 levels"));
		// The console gave Bob 5 and Alice gave him 1, so Bob went 2 + 5 + 1 = 8 while Alice
		// stayed at 10: give adds levels without taking them from the giver.
		assertLevels(10, 8);
		assertTrue(run("Bob: /xp give Alice 5").contains("[Bob] " + USAGE));
		assertTrue(run("xp give Carol 5").contains("Carol is not online"));
		assertTrue(run("xp give Bob five").contains("[CONSOLE] \u00a7c[XPConomy] five is not a number"));
		assertLevels(10, 8);
	}
	
	@Test
	public void send(){
		assertTrue(run("Alice: /xp send Bob 4").contains("[Bob] \u00a7a[XPConomy] You have been sent 4 levels of XP. Sent by Alice."));
		// Send moves levels from one player to another: Alice 10 - 4 = 6, Bob 2 + 4 = 6.
		assertLevels(6, 6);
		assertTrue(run("Alice: /xp send Bob all").contains("[Alice] \u00a7c[XPConomy] all is not a number"));
		run("Alice: /xp send Bob 6");
		// Sending every remaining level is accepted and leaves Alice at exactly 0, with Bob at 6 +
		// 6 = 12.
		assertLevels(0, 12);
	}
	
	@Test
	public void sendRefusals(){
		assertTrue(run("Alice: /xp send Bob 11").contains("You can't send more XP than you have."));
		assertTrue(run("Alice: /xp send Bob -1").contains("negative amounts of xp"));
		assertTrue(run("xp send Bob 1").contains("You must be a player to use this command!"));
		assertTrue(run("Bob: /xp send Alice 1").contains("[Bob] " + USAGE));
		assertLevels(10, 2);
	}
	
	@Test
	public void usage(){
		assertTrue(run("xp").contains(USAGE));
		assertTrue(run("xp give Bob").contains(USAGE));
		assertTrue(run("xp take Bob 1").contains(USAGE));
	}
}
