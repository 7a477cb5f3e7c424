/*
 * Starts the Ukko MIDlet once in a headless emulator, then runs ordered checks against that single
 * running instance. The tests share its static state (Ukko.musik, Worker.settings, the current
 * screen), so the name order t1 to t5 matters: later tests rely on the player created in t1, and
 * t5 ends the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Käynnistää Ukon puhelimessa ilman ruutua; tarkistukset jakavat yhden käynnistyksen
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UkkoTest {
    private static Ukko ukko;
    private static MIDletAccess phone;
    
    @BeforeClass
    public static void start() throws Exception {
        // The cast and the static reads of Ukko fields below need the MIDlet loaded through the
        // same class loader as this test.
        Headless.main(new String[] {"--usesystemclassloader", "Ukko"});
        ukko = (Ukko)MIDletBridge.getCurrentMIDlet();
        phone = MIDletBridge.getMIDletAccess(ukko);
    }
    
    // Display.setCurrent ja työsäie ovat asynkronisia
    private static Displayable current() throws Exception {
        Thread.sleep(500);
        return Ukko.display.getCurrent();
    }
    
    @Test
    public void t1StartShowsWorkerAndPlaysSong() throws Exception {
        assertTrue(current() instanceof Worker);
        // Työsäie lataa kappaleen omaan tahtiinsa
        for(int i = 0; i < 50 && (Ukko.musik == null || Ukko.musik.getState() != Player.STARTED); i++)
            Thread.sleep(100);
        assertEquals(Player.STARTED, Ukko.musik.getState());
    }
    
    @Test
    public void t2MusicFollowsSettings() {
        // A value other than 11 turns music off, so the reloaded song should stay prefetched but
        // not play.
        Worker.settings[2] = 0;
        ukko.loadmusic("m.mid");
        assertEquals(Player.PREFETCHED, Ukko.musik.getState());
        assertFalse(Worker.musicOn);
        Worker.settings[2] = 11;
        ukko.loadmusic("m.mid");
        assertEquals(Player.STARTED, Ukko.musik.getState());
        assertTrue(Worker.musicOn);
    }
    
    @Test
    public void t3SongLoops() throws Exception {
        Ukko.musik.stop();
        // Simulates the song ending after a stop; the listener is expected to start it again.
        ukko.playerUpdate(Ukko.musik, PlayerListener.END_OF_MEDIA, null);
        assertEquals(Player.STARTED, Ukko.musik.getState());
    }
    
    @Test
    public void t4ErrorFormStaysOverPause() throws Exception {
        ukko.error("boom");
        Form form = (Form)current();
        assertEquals("Error", form.getTitle());
        assertEquals("boom", ((StringItem)form.get(0)).getText());
        // Shows another screen first, so the check below proves that resuming brings back the
        // error form itself.
        Ukko.display.setCurrent(new Form("other"));
        current();
        phone.pauseApp();
        phone.startApp();
        assertSame(form, current());
    }
    
    @Test
    public void t5ExitEndsMidlet() throws Exception {
        // Passes a null command, so the exit is expected for any command on this screen.
        ukko.commandAction(null, current());
        Thread.sleep(500);
        assertNotSame(ukko, MIDletBridge.getCurrentMIDlet());
    }
}
