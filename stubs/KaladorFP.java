// Stand-in for the Kalador ad wrapper: it shows no ads and never holds the screen.
import javax.microedition.midlet.MIDlet;

public class KaladorFP {
    private static boolean started = false;
    
    // 0: ensimmäinen käynnistys, 2: paluu pause-tilasta
    public static int fp_startApp(MIDlet m) {
        if(started) return 2;
        started = true;
        return 0;
    }
    
    public static boolean fp_destroyApp(boolean unconditional) {
        return false;
    }
    
    public static boolean fp_notifyDestroyed() {
        return false;
    }
}
