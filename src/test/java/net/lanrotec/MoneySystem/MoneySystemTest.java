package net.lanrotec.MoneySystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test runs the plug-in as the stand-in server loads it, from an empty plugins/MoneySystem. */
class MoneySystemTest {
    private static final File FOLDER = new File("plugins/MoneySystem");
    /**
     * Messages arrive with § colour codes although config.yml stores them with &, so these
     * expectations also check that the plug-in translates the codes.
     */
    private static final String P = "§8[§6MoneySystem§8] ";
    private static final String LOADED = P + "§7Das Plugin wurde geladen.";
    private static final String UNLOADED = P + "§7Das Plugin wurde entladen.";

    @BeforeEach
    void emptyFolder() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
                // Reverse order puts each child path ahead of its parent, so files and subfolders
                // are deleted before the folder that holds them; a failed delete is ignored.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** One server run with these console lines; returns what was printed between load and unload. */
    private static List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StandInServer.run(new BufferedReader(new StringReader(String.join("\n", lines))),
                new PrintStream(bytes, true, "UTF-8"));
        // split drops the empty string after the final newline, so the last element is the unload
        // message.
        List<String> printed = new ArrayList<>(Arrays.asList(bytes.toString("UTF-8").split("\n")));
        assertEquals(LOADED, printed.remove(0));
        assertEquals(UNLOADED, printed.remove(printed.size() - 1));
        return printed;
    }

    private static YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }

    private static int balance(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return file("money.yml").getInt(uuid + ".money");
    }

    @Test
    void enableWritesDefaultsAndKeepsEdits() throws Exception {
        assertEquals(Arrays.asList(), run());
        assertEquals("&7Dein Kontostand: &e{money} Coins", file("config.yml").getString("Messages.MoneyCommand.ownMoney"));
        assertEquals(500, file("settings.yml").getInt("settings.startmoney"));

        Path config = new File(FOLDER, "config.yml").toPath();
        // The saved config.yml is edited as text, so the second run only prints "Guthaben" if
        // enabling reads the existing file instead of overwriting it.
        String edited = new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("Dein Kontostand", "Guthaben");
        Files.write(config, edited.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(FOLDER, "settings.yml").toPath(), "settings:\n  startmoney: 50\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("[Alex] " + P + "§7Guthaben: §e50 Coins"), run("join Alex", "Alex /money"));
        assertEquals(50, file("settings.yml").getInt("settings.startmoney"));
    }

    @Test
    void joinGivesStartMoneyOnlyOnce() throws Exception {
        run("join Alex", "perm Alex money.set", "Alex /money set Alex 42");
        assertEquals(42, balance("Alex"));
        // Alex joins again and keeps 42, while Sam, who has no entry yet, gets the default 500.
        run("join Alex", "join Sam");
        assertEquals(42, balance("Alex"));
        assertEquals(500, balance("Sam"));
    }

    @Test
    void moneyShowsOwnBalance() throws Exception {
        assertEquals(Arrays.asList("[Alex] " + P + "§7Dein Kontostand: §e500 Coins"), run("join Alex", "Alex /money"));
    }

    @Test
    void moneyOfAnotherNeedsPermissionAndOnlineTarget() throws Exception {
        // Sam lacks money.see.others, and "Sam /money Alex" adds no line at all, so the list holds
        // only Alex's two replies.
        assertEquals(Arrays.asList(
                "[Alex] " + P + "§7Kontostand von §eSam§7: §e500 Coins",
                "[Alex] " + P + "§cDieser Spieler ist nicht online."),
                run("join Alex", "join Sam", "perm Alex money.see.others", "Alex /money Sam", "Alex /money Nobody", "Sam /money Alex"));
    }

    @Test
    void moneyAddRemoveSetChangeTheTargetsBalance() throws Exception {
        String own = "[Sam] " + P + "§7Dein Kontostand: §e";
        assertEquals(Arrays.asList(
                "[Alex] " + P + "§7Du hast §eSam 100 Coins §7gegeben.", own + "600 Coins",
                "[Alex] " + P + "§eSam §chat keine 601 Coins.", own + "600 Coins",
                "[Alex] " + P + "§7Du hast §eSam 600 Coins §7abgezogen.", own + "0 Coins",
                "[Alex] " + P + "§7Der Kontostand von §eSam §7ist jetzt §e7 Coins§7.",
                "[Alex] " + P + "§cBitte gib einen gültigen Betrag an.",
                "[Alex] /money [Spieler] oder /money <add|remove|set> <Spieler> <Betrag>",
                "[Sam] " + P + "§cDazu hast du keine Rechte.",
                "[Alex] " + P + "§7Benutze §e/money add|remove|set <Spieler> <Betrag>"),
                run("join Alex", "join Sam", "perm Alex money.add", "perm Alex money.remove", "perm Alex money.set",
                        "Alex /money add Sam 100", "Sam /money", "Alex /money remove Sam 601", "Sam /money",
                        "Alex /money REMOVE Sam 600", "Sam /money", "Alex /money set Sam 7", "Alex /money add Sam zehn",
                        "Sam /money set Alex 1", "Alex /money give Sam 1"));
        assertEquals(7, balance("Sam"));
        assertEquals(500, balance("Alex"));
    }

    @Test
    void payMovesMoneyWhenTheBalanceCoversIt() throws Exception {
        // Alex's 500 less the 120 paid leaves 380, so 381 is one too many. An amount of 0 is
        // refused and followed by the usage line, and "/pay Sam" without an amount gets only the
        // plug-in's hint.
        assertEquals(Arrays.asList(
                "[Alex] " + P + "§7Du hast §eSam 120 Coins §7gezahlt.",
                "[Sam] " + P + "§eAlex §7hat dir §e120 Coins §7gezahlt.",
                "[Alex] " + P + "§cDu hast nicht genug Geld.",
                "[Alex] " + P + "§cDer Betrag muss größer als 0 sein.",
                "[Alex] /pay <Spieler> <Betrag>",
                "[Alex] " + P + "§7Benutze §e/pay <Spieler> <Betrag>",
                "[Sam] " + P + "§cDazu hast du keine Rechte."),
                run("join Alex", "join Sam", "perm Alex pay.use", "Alex /pay Sam 120", "Alex /pay Sam 381",
                        "Alex /pay Sam 0", "Alex /pay Sam", "Sam /pay Alex 5"));
        assertEquals(380, balance("Alex"));
        assertEquals(620, balance("Sam"));
    }

    @Test
    void consoleGetsNoPlayer() throws Exception {
        String noPlayer = P + "§cDieser Befehl ist nur für Spieler.";
        // The console gets the players-only message for both commands, and no usage line follows
        // either.
        assertEquals(Arrays.asList(noPlayer, noPlayer), run("/money", "/pay Alex 5"));
    }
}
