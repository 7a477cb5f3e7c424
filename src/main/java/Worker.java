import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Pelin työruutu: oma säie, soittaa kappaleen ja piirtää ruudun
public class Worker extends Canvas implements Runnable {
    // Asetukset: settings[2] == 11 musiikki päällä, settings[3] äänenvoimakkuus volumeLevels:stä
    public static int[] settings = {0, 0, 11, 2};
    /**
     * settings[3] indexes this array, so it must stay within 0 to 4.
     */
    public static int[] volumeLevels = {0, 25, 50, 75, 100};
    public static boolean musicOn = false;
    
    private Ukko ukko;
    
    public Worker(Ukko ukko) {
        this.ukko = ukko;
    }
    
    public void run() {
        try {
            ukko.loadmusic("m.mid");
            repaint();
        } catch(Throwable t) {
            // Any failure while loading, errors included, is handed to ukko.error instead of
            // ending the thread.
            ukko.error(t.toString());
        }
    }
    
    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
