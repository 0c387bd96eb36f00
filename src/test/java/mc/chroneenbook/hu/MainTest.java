/*
 * Tests the plugin end to end: each test writes plugins/ChroneenBook/config.yml, loads the plugin
 * into a StandInServer from this class loader, types player and console lines, and asserts on the
 * captured UTF-8 output. start must run before check, since check types into the server that start
 * creates. check clears the shared buffer after each assertion, so every assertion sees only what
 * was printed since the previous check. The paths are relative, so the files land under the
 * working directory.
 */
package mc.chroneenbook.hu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

// Main on the stand-in server, run in target/.
class MainTest {
    static final Path CONFIG = Paths.get("plugins/ChroneenBook/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    /**
     * Writes the config before loading, so enabling reads it. It then joins A with no permissions
     * and B with five, and asserts that the file message appeared somewhere in the output of the
     * load and the joins.
     */
    void start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, config.getBytes());
        server = new StandInServer();
        server.out = new PrintStream(out, true, "UTF-8");
        server.load(getClass().getClassLoader());
        check("§cFile: §eChroneenBook", "join A", "join B chroneenbook.notfiy chroneenbook.antibuild chroneenbook.info"
                + " chroneenbook.reload chroneenbook.creative");
    }

    // Types the lines; the server prints the text.
    void check(String text, String... lines) throws Exception {
        for (String line : lines) {
            server.type(line);
        }
        // This is a substring match, so output around the expected text is ignored, but the lines
        // inside that text must be adjacent and in order.
        assertTrue(out.toString("UTF-8").contains(text));
        out.reset();
    }

    @Test
    void enableAndDisable() throws Exception {
        start("Book: false");
        // After enabling, the one-line file must have grown to 31 lines.
        assertEquals(31, Files.readAllLines(CONFIG).size());
        server.stop();
        // Disabling must print the file message again.
        check("§cFile: §eChroneenBook");
        // Enabling with metrics left on must have created the bStats config; if it did not, delete
        // returns false and the test fails.
        assertTrue(new File("plugins/bStats/config.yml").delete());
        start("metrics: false");
        assertFalse(new File("plugins/bStats/config.yml").exists());
    }

    @Test
    void joinAndSign() throws Exception {
        start("");
        // C joins with only chroneenbook.exempt. The expected console command matches no plugin,
        // so the server also answers Unknown command.
        check("/lp user C permission unset *\nUnknown command.\n[C] §eChroneenBook 9.5", "join C chroneenbook.exempt");
        // A has no exempt permission and writes a 17-character first line. The test expects a
        // console kick, a broadcast seen by B and by the console, and the event left uncancelled
        // with only the first line replaced.
        check("/kick A §cTúl hosszú sor!\nUnknown command.\n[B] §cA túl hosszú táblát írt!\n§cA túl"
                + " hosszú táblát írt!\ncancelled: false, sign:   |b||", "A sign 12345678901234567|b");
        // Exempt C keeps all 17 characters, and A's 16 characters pass, so 17 is the shortest
        // length that is rejected.
        check("sign: 12345678901234567|||", "C sign 12345678901234567");
        check("sign: 1234567890123456|b||", "A sign 1234567890123456|b");
    }

    @Test
    void commands() throws Exception {
        start("");
        check("[A] §eHasználat:\n[A] /chroneenbook <", "A /chroneenbook");
        check("\n§cCsak játékosnak!", "chroneenbook info");
        check("[A] §cNincs jogod!", "A /chroneenbook info");
        check("[B] §6ChroneenBook", "B /chroneenbook info");
        check("[B] §cIsmeretlen!", "B /chroneenbook x");
        // The player proxy does not handle setGameMode, so the server prints the call itself.
        check("[B] §aJátékmód: kreatív\nB setGameMode [CREATIVE]", "B /chroneenbook creative");
        // Rewrites the file while the plugin is enabled, so only the reload command can pick up
        // the new Reload text; both placeholders must come out as 9.5.
        Files.write(CONFIG, "Reload: v%ver% %version%".getBytes());
        check("[B] v9.5 9.5", "B /chroneenbook reload");
    }

    @Test
    void guards() throws Exception {
        start("");
        String no = "cancelled: false\n";
        // A has no permissions and is stopped from editing books, fishing, sleeping and dropping,
        // but the bucket and block events all pass.
        check("[A] §cKönyv tilos!\ncancelled: true\n[A] §cHorgászat tilos!\ncancelled: true\n[A] §cÁgy tilos!\ncancelled: true\n"
                + "[A] §cDobás tilos!\ncancelled: true\n" + no + no + no + no, "A book", "A fish", "A bed", "A drop", "A fill",
                "A empty", "A break 1 2 3", "A place 1 2 3");
        // B is stopped at the bucket and block events. Breaking block 10 64 -3 also plays an
        // effect and a sound at that point offset by (0.5, 1, 0.5), which gives (10.5, 65.0,
        // -2.5).
        check("[B] §cVödör tilos!\ncancelled: true\n[B] §cVödör tilos!\ncancelled: true\n[B] §cTörés tilos!\n"
                + "B playEffect [(10.5, 65.0, -2.5), MOBSPAWNER_FLAMES, 1]\nB playSound [(10.5, 65.0, -2.5), CHEST_OPEN, 1.0, 1.0]\n"
                + "cancelled: true\n[B] §cLerakás tilos!", "B fill", "B empty", "B break 10 64 -3", "B place 10 64 -3");
        // Starts a fresh server with the four guards turned off; the same four actions by A must
        // now pass uncancelled.
        start("Book: false\nFish: false\nBed: false\nDrop: false");
        check(no + no + no + no, "A book", "A fish", "A bed", "A drop");
    }
}
