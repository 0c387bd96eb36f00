package mc.chroneenbook.hu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import standin.StandInServer;

// Loads Main through its plugin.yml on the stand-in server, types lines as a person would and reads what is printed.
class MainTest {
    static final PrintStream STDOUT = System.out;
    static final Map<String, Object> DEFAULTS = new Yaml().load(MainTest.class.getResourceAsStream("/config.yml"));
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir Path dir;
    StandInServer server;

    String start(String config) throws Exception {
        write(config);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new StandInServer(dir.toFile());
        server.load(getClass().getClassLoader());
        return type();
    }

    void write(String config) throws IOException {
        Files.createDirectories(dir.resolve("ChroneenBook"));
        Files.write(dir.resolve("ChroneenBook/config.yml"), config.getBytes("UTF-8"));
    }

    String type(String... lines) throws Exception {
        for (String line : lines) {
            server.type(line);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    @AfterEach
    void restore() { System.setOut(STDOUT); }

    static String text(String key) { return ((String) DEFAULTS.get(key)).replace('&', '§'); }

    @Test
    void enableWritesConfigAndStartsMetrics() throws Exception {
        assertTrue(start("Book: false\n").contains("§cFile: §eChroneenBook"));
        Map<String, Object> written = new Yaml().load(new FileInputStream(dir.resolve("ChroneenBook/config.yml").toFile()));
        assertEquals(DEFAULTS.keySet(), written.keySet());
        assertEquals(false, written.get("Book"));
        assertTrue(Files.exists(dir.resolve("bStats/config.yml")));
    }

    @Test
    void noMetricsWhenOff() throws Exception {
        start("metrics: false\n");
        assertFalse(Files.exists(dir.resolve("bStats/config.yml")));
    }

    @Test
    void disablePrintsBanner() throws Exception {
        start("");
        server.stop();
        assertTrue(type().contains("§cFile: §eChroneenBook"));
    }

    @Test
    void longSignLine() throws Exception {
        start("");
        type("join A", "join M chroneenbook.notfiy", "join X chroneenbook.exempt");
        String out = type("A sign 12345678901234567|b");
        assertTrue(out.contains("CONSOLE issued server command: /" + text("Parancs-futtatás").replace("%ember%", "A") + "\n"));
        assertTrue(out.contains("[M] " + text("Hiba-üzenet").replace("%ember%", "A")));
        assertFalse(out.contains("[A] §") || out.contains("[X] §"));
        assertTrue(out.endsWith("sign:   |b||\n"));
        assertEquals("cancelled: false, sign: 12345678901234567|||\n", type("X sign 12345678901234567"));
        assertEquals("cancelled: false, sign: 1234567890123456|b||\n", type("A sign 1234567890123456|b"));
    }

    @Test
    void commandTexts() throws Exception {
        start("");
        type("join A", "join B chroneenbook.info");
        assertTrue(type("A /chroneenbook").contains("[A] " + text("Használat") + "\n[A] /chroneenbook <"));
        assertTrue(type("chroneenbook info").contains("\n" + text("Játékosnak-kell-lenni") + "\n"));
        assertTrue(type("A /chroneenbook info").contains("[A] " + text("Nincs-hozzáférésed")));
        assertTrue(type("B /chroneenbook info").contains("[B] " + text("Információk")));
        assertTrue(type("B /chroneenbook foo").contains("[B] " + text("Szintaxis")));
    }

    @Test
    void reloadShowsTheChangedFile() throws Exception {
        start("");
        write("Reload: '&av%ver% %version%'\n");
        assertTrue(type("join A chroneenbook.reload", "A /chroneenbook reload").contains("[A] §av9.5 9.5\n"));
    }

    @Test
    void gameModes() throws Exception {
        start("");
        type("join A chroneenbook.creative chroneenbook.survival chroneenbook.adventure chroneenbook.spectator");
        String[][] modes = {{"creative", "kreatív"}, {"survival", "túlélő"}, {"adventure", "kaland"}, {"spectator", "néző"}};
        for (String[] mode : modes) {
            String key = Character.toUpperCase(mode[0].charAt(0)) + mode[0].substring(1);
            assertTrue(type("A /chroneenbook " + mode[0]).endsWith("[A] " + text(key).replace("%gamemode%", mode[1])
                    + "\nA setGameMode [" + mode[0].toUpperCase() + "]\n"));
        }
    }

    @Test
    void blockedActions() throws Exception {
        start("");
        type("join A");
        for (String action : new String[] {"book", "fish", "bed", "drop"}) {
            assertEquals("[A] " + text("Nem-használható-" + action) + "\ncancelled: true\n", type("A " + action));
        }
        start("Book: false\nFish: false\nBed: false\nDrop: false\n");
        type("join A");
        assertEquals("cancelled: false\ncancelled: false\ncancelled: false\ncancelled: false\n", type("A book", "A fish", "A bed", "A drop"));
    }

    @Test
    void antibuild() throws Exception {
        start("");
        type("join A", "join B chroneenbook.antibuild");
        assertEquals("cancelled: false\ncancelled: false\ncancelled: false\ncancelled: false\n",
                type("A fill", "A empty", "A break 10 64 -3", "A place 10 64 -3"));
        assertEquals("[B] " + text("Nem-használható-bucket") + "\ncancelled: true\n", type("B fill"));
        assertEquals("[B] " + text("Nem-használható-bucket") + "\ncancelled: true\n", type("B empty"));
        for (String action : new String[] {"break", "place"}) {
            assertEquals("[B] " + text("Nem-használható-" + action) + "\nB playEffect [(10.5, 65.0, -2.5), MOBSPAWNER_FLAMES, 1]\n"
                    + "B playSound [(10.5, 65.0, -2.5), CHEST_OPEN, 1.0, 1.0]\ncancelled: true\n", type("B " + action + " 10 64 -3"));
        }
    }

    @Test
    void joinStripsStarAndGreets() throws Exception {
        start("");
        String out = type("join A");
        assertTrue(out.startsWith("CONSOLE issued server command: /lp user A permission unset *\n"));
        assertTrue(out.endsWith("[A] " + text("Frissítés-üzenet").replace("%version%", "9.5") + "\n"));
    }
}
