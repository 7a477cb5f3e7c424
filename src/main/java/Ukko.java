/*
 * Runs a game MIDlet whose Worker runs on its own thread, and shows either the Worker screen or an
 * error form. startApp asks KaladorFP.fp_startApp which path to take. On 0 it creates the display
 * and Worker, then shows a screen; on 2 it only shows a screen; on 1 it does nothing. Shutdown
 * goes through old_da and then notifyDestroyed2. loadmusic swaps the single static MIDI player and
 * volume control, and playerUpdate restarts any track registered for looping.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Ukko extends MIDlet implements CommandListener, PlayerListener {
    private static Worker worker;
    public static Display display;
    private static Form errorForm = null;
    
    public static VolumeControl vc = null;
    public static Player musik = null;
    
    // Ohjelma käynnistyy tai palaa pause-tilasta
    public void old_sa() {
        
        // Once error has set errorForm it is never cleared, so every later resume shows the error
        // instead of the Worker.
        if(errorForm == null) display.setCurrent(worker);
        else display.setCurrent(errorForm);
    }
    
    // Ohjelma pausetetaan
    public void pauseApp() {
        notifyPaused();
    }
    
    // Ohjelma sammuu
    public void old_da(boolean unconditional) throws MIDletStateChangeException {
        System.gc();
        notifyDestroyed2();
    }
    
    public void error(String tekstii) {
        errorForm = new Form("Error");
        errorForm.append(tekstii);
        errorForm.addCommand(new Command("Exit", Command.EXIT, 1));
        errorForm.setCommandListener(this);
        
        display.setCurrent(errorForm);
        // Dropping the static Worker reference before gc lets the failed Worker's memory be
        // reclaimed.
        worker = null; System.gc();
    }
    
    public void commandAction(Command c, Displayable s) {
        // Only errorForm registers this listener, so its Exit command ends the app through
        // destroyApp2.
        destroyApp2(false);
    }
    
    
    public void playerUpdate(Player player, String event, Object t) {
        if(event.equals(PlayerListener.END_OF_MEDIA)) {
            try {
                // A short pause between stop and rewind comes before restarting from time zero,
                // which gives a loop; any failure simply leaves playback stopped.
                player.stop(); Thread.sleep(100); player.setMediaTime(0L);
                player.start(); return;
            } catch(Exception e) {return;}
        }
    }
    
    public void loadmusic(String musu) {
        // Each teardown step has its own try, so a null musik on the first call, or one failing
        // step, does not skip the rest.
        try {
            musik.stop();
        } catch(Exception e) {}

        try {
            musik.deallocate();
        } catch(Exception e) {}
        

        try {
            musik.removePlayerListener(this);
        } catch(Exception e) {}
        musik = null; System.gc();

        try {
            Thread.sleep(100);
        } catch(Exception e) {}

        try {
            musik = Manager.createPlayer(this.getClass().getResourceAsStream(musu), "audio/midi");
            // Näitä kappaleita ei toisteta silmukassa
            if(!musu.equals("g.mid") && !musu.equals("c1.mid") && !musu.equals("c2.mid") &&
                    !musu.equals("c3.mid") && !musu.equals("c4.mid"))
                musik.addPlayerListener(this);
        } catch(Exception e) {}
        try {
            musik.realize();
        } catch(Exception e) {}
        try {
            musik.prefetch();
        } catch(Exception e) {}
        
        try {
            vc = (VolumeControl)musik.getControl("VolumeControl");
        } catch(Exception e) {}
        
        // musicOn is true only when settings[2] equals 11.
        if(Worker.settings[2] == 11) Worker.musicOn = true; else Worker.musicOn = false;
        
        try {
            // settings[3] picks an entry of volumeLevels; an out-of-range index or null vc is
            // swallowed, so the player keeps its default level.
            vc.setLevel(Worker.volumeLevels[Worker.settings[3]]);
        } catch(Exception e) {}
        // With music off the track stays prefetched but silent.
        if(Worker.musicOn) try {
            musik.start();
        } catch(Exception e) {}
    }
    
    // Startataan ohjelma
    public void old_con() {
        display = Display.getDisplay(this);
        worker = new Worker(this);
        (new Thread(worker)).start();
    }
    
    protected final void startApp() throws MIDletStateChangeException {
        switch(KaladorFP.fp_startApp(this)) {
            case 0:
                // Case 0 has no break, so it falls into case 1 and stops there.
                old_con(); old_sa();
            case 1: break;
            case 2:
                old_sa();
                break;
        }
    }
    
    protected final void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
        // Cleanup runs before fp_destroyApp is consulted, so it has already happened even when the
        // exception is thrown.
        old_da(unconditional);
        if(KaladorFP.fp_destroyApp(unconditional)) throw new MIDletStateChangeException();
        
    }
    
    public final void destroyApp2(boolean unconditional) {
        try {
            old_da(unconditional);
        } catch(MIDletStateChangeException mde) {
        }
    }
    
    public final void notifyDestroyed2() {
        // When fp_notifyDestroyed returns true, notifyDestroyed is skipped.
        if(KaladorFP.fp_notifyDestroyed()) return;
        notifyDestroyed();
    }
}
