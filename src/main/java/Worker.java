import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Pelin työruutu: oma säie, soittaa kappaleen ja piirtää ruudun
public class Worker extends Canvas implements Runnable {
    // Asetukset: c_8[2] == 11 musiikki päällä, c_8[3] äänenvoimakkuus b_10:stä
    public static int[] c_8 = {0, 0, 11, 2};
    public static int[] b_10 = {0, 25, 50, 75, 100};
    public static boolean a_12 = false;
    
    private Ukko ukko;
    
    public Worker(Ukko ukko) {
        this.ukko = ukko;
    }
    
    public void run() {
        try {
            ukko.loadmusic("m.mid");
            repaint();
        } catch(Throwable t) {
            ukko.error(t.toString());
        }
    }
    
    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
