/*
 * Each test feeds console lines to ConsoleServer.run and checks the printed transcript. In it,
 * "[name] text" is a message that player got and "* name what value" is a change made to that
 * player. asOp first joins Kim and makes him op, so the permission checks pass. Most checks match
 * substrings through assertHas. A few count occurrences by splitting the transcript.
 */
package nl.sydedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Drives the plug-in through the stand-in server as a user would, with console lines. */
class MainTest {
	/**
	 * JUnit gives each test method its own empty folder, so config.yml and stored player data
	 * never pass between tests, but several run calls in one test share it.
	 */
	@TempDir
	File folder;

	private String run(BufferedReader in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 on both the stream and toString keeps the § colour codes intact in the returned
		// text.
		ConsoleServer.run(folder, in, new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	private String run(String... lines) throws Exception {
		return run(new BufferedReader(new StringReader(String.join("\n", lines))));
	}

	/** Kim joins and is made op before the lines are typed. */
	private String asOp(String... lines) throws Exception {
		return run("join Kim\nop Kim\n" + String.join("\n", lines));
	}

	private static void assertHas(String output, String... expected) {
		// A piece holding "\n" also proves that its lines are adjacent and in that order. The
		// failure text is built only when a check fails.
		for (String line : expected) {
			assertTrue(output.contains(line), () -> "missing " + line + " in\n" + output);
		}
	}

	@Test
	void joinAndQuitMessagesGoToEveryone() throws Exception {
		// The server's own text says "joined the game", so these checks pass only when the plug-in
		// replaces it. Lee is listed before the broadcast, so he gets his own join line.
		assertHas(run("join Kim", "join Lee", "quit Lee"), "[Kim] §eLee joined the server", "[Lee] §eLee joined the server",
				"[Kim] §eLee left the server");
	}

	@Test
	void motdLinesArriveInOrder() throws Exception {
		// This is one string with line breaks, so the four lines must arrive in this order with
		// nothing between them.
		assertHas(run("join Kim"), "[Kim] §6Welcome on the server, Kim!\n[Kim] §eBe kind to each other.\n"
				+ "[Kim] §eType /sc to see who made this plug-in.\n[Kim] §eHave fun!\n");
	}

	@Test
	void chatUsesTheFormatAndKeepsPercent() throws Exception {
		// The typed text is a String.format argument, not part of the format, so "50%" reaches Lee
		// unchanged.
		assertHas(run("join Kim", "join Lee", "Kim: 50% off"), "[Lee] §7Kim: §f50% off");
	}

	@Test
	void mutedPlayerCannotChatUntilUnmuted() throws Exception {
		String output = asOp("join Lee", "Kim: /mute Lee", "Lee: hi", "Kim: /mute Lee", "Lee: back");
		assertHas(output, "[Kim] §6[SC] You have muted Lee", "[Lee] §6[SC] Kim has muted you",
				"[Lee] §6[SC] You cant talk when you're muted!", "[Kim] §6[SC] You have unmuted Lee.", "[Kim] §7Lee: §fback");
		// The chat colour goes before the word, so only a chat broadcast of "hi" fails this check.
		assertFalse(output.contains("§fhi"));
	}

	@Test
	void godModeCancelsDamageUntilToggledOff() throws Exception {
		String output = asOp("Kim: /god", "damage Kim 5", "Kim: /god", "damage Kim 5");
		assertHas(output, "Godmode Enabled!", "Godmode Disabled!", "* Kim health 15.0");
		// Splitting counts occurrences: one "* Kim health" leaves two pieces. So 1 means the first
		// damage was cancelled and the second took 20 to 15.0.
		assertEquals(1, output.split("\\* Kim health").length - 1);
	}

	@Test
	void afkEndsOnTheFirstMove() throws Exception {
		String output = asOp("join Lee", "Kim: /afk", "move Kim", "move Kim");
		assertHas(output, "[Lee] §6[SC] Kim is now afk", "[Lee] §6[SC] Kim is no longer afk");
		// The brackets are escaped for the regex. Exactly one match means the second move sent no
		// further notice.
		assertEquals(1, output.split("Lee] §6\\[SC] Kim is no longer afk").length - 1);
	}

	@Test
	void flyToggles() throws Exception {
		assertHas(asOp("Kim: /fly", "Kim: /fly"), "* Kim fly true\n[Kim] §6[SC] You have enabled fly\n",
				"* Kim fly false\n[Kim] §6[SC] You have disabled fly\n");
	}

	@Test
	void broadcastJoinsTheWords() throws Exception {
		assertHas(asOp("join Lee", "Kim: /broadcast server restart"), "[Lee] §c[Broadcast] §fserver restart");
	}

	@Test
	void killSetsHealthToZero() throws Exception {
		// Lower-case "lee" still finds Lee, because the player lookup ignores case.
		assertHas(asOp("join Lee", "Kim: /kill lee"), "* Lee health 0.0");
	}

	@Test
	void listNamesEveryoneOnline() throws Exception {
		assertHas(asOp("join Lee", "Kim: /list"), "[Kim] §6There are §c2§6/§c20§6 players online!", "[Kim] §6Online Players: §cKim, Lee");
	}

	@Test
	void kickWithAndWithoutReason() throws Exception {
		// Max's kick text spans two lines, with the reason joined from the remaining words. After
		// Lee's kick, his quit line follows directly.
		assertHas(asOp("join Lee", "join Max", "Kim: /kick Lee", "Kim: /kick Max griefing again"),
				"* Lee kicked §6[SC] §cYou were kicked by Kim\n[Kim] §eLee left the server",
				"* Max kicked §6[SC] §cYou were kicked by Kim\n§cReason: griefing again");
	}

	@Test
	void healOneselfAndAnother() throws Exception {
		// The order differs: healing oneself sends the message before the changes, and healing
		// another sends it after them.
		assertHas(asOp("join Lee", "Kim: /heal", "Kim: /heal Lee"), "[Kim] §6[SC] You got healed\n* Kim health 20.0\n* Kim food 20\n* Kim fireticks 0",
				"* Lee health 20.0\n* Lee food 20\n* Lee fireticks 0\n[Lee] §6[SC] Kim has healed you!\n[Kim] §6[SC] You have healed Lee");
	}

	@Test
	void scNamesThePlugin() throws Exception {
		assertHas(run("join Kim", "Kim: /sc"), "[Kim] §6[SC] SuperCommands has been made by");
	}

	@Test
	void whisperReachesOnlyTheTarget() throws Exception {
		String output = asOp("join Lee", "join Max", "Kim: /w Lee hi there");
		assertHas(output, "[Lee] §b[Kim§b <- me§b] §7hi there", "[Kim] §b[Me§b -> Lee§b] §7hi there");
		// Max must get no aqua line at all, so the whisper reaches nobody else.
		assertFalse(output.contains("[Max] §b"));
	}

	@Test
	void clearInventoryEmptiesIt() throws Exception {
		assertHas(asOp("give Kim dirt", "give Kim stone", "Kim: /ci"), "* Kim inventory cleared [dirt, stone]",
				"[Kim] §6[SC] You just cleared your inventory!");
	}

	@Test
	void suicideKillsTheSender() throws Exception {
		assertHas(asOp("Kim: /suicide"), "[Kim] §6[SC] You just killed yourself!\n* Kim health 0.0");
	}

	@Test
	void gamemodeForOneself() throws Exception {
		assertHas(asOp("Kim: /gm creative", "Kim: /gamemode 0"), "* Kim gamemode CREATIVE\n[Kim] §6[SC] You have given yourself Creative!",
				"* Kim gamemode SURVIVAL\n[Kim] §6[SC] You have given yourself Survival!");
	}

	@Test
	void playersWithoutPermissionAreRefused() throws Exception {
		// Kim is not op here. The third refusal has no full stop, which the "\n" after it checks.
		String output = run("join Kim", "Kim: /fly", "Kim: /god Kim", "Kim: /sc reload");
		assertHas(output, "[Kim] §cYou dont have access to this command.", "[Kim] §cYou dont have access to use this command on others!",
				"[Kim] §cYou dont have access to this command\n");
		assertFalse(output.contains("* Kim fly"));
	}

	@Test
	void unknownPlayersAreInvalid() throws Exception {
		String output = asOp("Kim: /fly Nobody", "Kim: /kill Nobody", "Kim: /w Nobody hi");
		assertHas(output, "[Kim] §6[SC] Invalid player", "[Kim] §6[SC] Cant find player");
		// Two of the three unknown names give "Invalid player" and the other gives "Cant find
		// player".
		assertEquals(2, output.split("Invalid player").length - 1);
	}

	@Test
	void commandsWithoutArgumentsShowTheirSyntax() throws Exception {
		assertHas(asOp("Kim: /gm", "Kim: /kill", "Kim: /mute"), "[Kim] §6[SC] Right syntax: /gm <creative:survival:adventure> <player>",
				"[Kim] §cRight syntax: /kill <playername>", "[Kim] §6[SC] Right usage: /mute [player]");
	}

	@Test
	void gamemodeForAnotherPlayer() throws Exception {
		String output = asOp("join Lee", "Kim: /gm creative Lee", "Kim: /gm survival Nobody");
		assertHas(output, "* Lee gamemode CREATIVE\n[Lee] Kim has given you creative!\n[Kim] §6[SC] You gave Lee creative!\n",
				"[Kim] §6[SC] Invalid player");
		// Stack traces from failing lines are printed into the transcript, so "Exception" catches
		// them.
		assertFalse(output.contains("valid gamemode") || output.contains("Exception"), output);
	}

	@Test
	void eachMotdLineHasItsOwnSwitch() throws Exception {
		// This is the data folder that ConsoleServer builds from the plug-in's name. Writing the
		// file before run makes it the one on disk at enable, with only line1 switched off.
		Path config = folder.toPath().resolve("plugins/SuperCommands/config.yml");
		Files.createDirectories(config.getParent());
		Files.write(config, "enabled:\n  line1: false\n".getBytes(StandardCharsets.UTF_8));
		String output = run("join Kim");
		assertFalse(output.contains("Welcome"), output);
		assertHas(output, "[Kim] §eBe kind to each other.", "[Kim] §eHave fun!");
	}

	@Test
	void reloadTakesTheEditedConfig() throws Exception {
		Path config = folder.toPath().resolve("plugins/SuperCommands/config.yml");
		// The reader edits config.yml when the reload line is read, which is before that line
		// runs. The later /fly message then shows that reload read the file, which must already
		// exist by then.
		String output = run(new BufferedReader(new StringReader("join Kim\nop Kim\nKim: /sc reload\nKim: /fly")) {
			@Override
			public String readLine() throws java.io.IOException {
				String line = super.readLine();
				if ("Kim: /sc reload".equals(line)) {
					Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("&6[SC] ", "&2[New] ")
							.getBytes(StandardCharsets.UTF_8));
				}
				return line;
			}
		});
		assertHas(output, "[Kim] §2[New] You have enabled fly");
	}

	@Test
	void muteIsKeptWhenTheServerRestarts() throws Exception {
		// The second run builds a new server and plug-in on the same folder, so the mute can only
		// come from disk.
		asOp("join Lee", "Kim: /mute Lee");
		assertHas(run("join Lee", "Lee: hi"), "[Lee] §6[SC] You cant talk when you're muted!");
	}
}
