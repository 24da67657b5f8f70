import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Use a canvas to draw the board
 */
class SCanvasAstroReversi extends JPanel implements Runnable {

	private static final long serialVersionUID = 6225510094646400598L;
	/**
	 * The board we should use
	 */
	ReversiBrett rev;
	/**
	 * A new board
	 */
	ReversiBrett nrev;
	/**
	 * set new board yes/no
	 */
	boolean setrev=false;
	/**
	 * Thread for repaint
	 */
	Thread t;
	/**
	 * while running
	 */
	boolean running=true;
	/**
	 * Image
	 */
	Image img;
	/**
	 * Frame providing the image
	 */
	ImFrameAstroReversi imf;
	/**
	 * Handle for graphics
	 */
	Graphics h;
	/**
	 * Border
	 */
	int borderx1=0,bordery1=0;
	/**
	 * Border
	 */
	int borderx2=0,bordery2=0;
	/**
	 * Border
	 */
	int bcount=0;
	/**
	 * Constructor
	 */
	public SCanvasAstroReversi() {
		imf=new ImFrameAstroReversi();
		img=imf.img;
		h=img.getGraphics();
		rev=new ReversiBrett();
		// Four starting discs in the middle of the 30 by 20 board: player 1 on row 9, player 2 on
		// row 10.
		rev.values[14][9]=1;
		rev.values[15][9]=1;
		rev.values[14][10]=2;
		rev.values[15][10]=2;
		t=new Thread(this);
		t.start();
	}
	/**
	 * Set new board
	 */
	synchronized public void set(ReversiBrett r) {
		// Only stored here; the repaint thread swaps it in within about 20 ms.
		nrev=r;
		setrev=true;
	}
	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while (running) {
			try {
				Thread.sleep(20);
				setrev();
				repaint();
			}
			catch (Exception e) {}
		}
	}
	/**
	 * Set new board
	 */
	synchronized public void setrev() {
		if (setrev) {
			// Cleared so one set call replaces the board once.
			setrev=!setrev;
			rev=nrev;
		}
	}
	/**
	 * Call runContent
	 */
	synchronized public void runcontent(AstroReversi2 ar2) {
		// Synchronized with paint, so this does not run while the board is drawn.
		ar2.runcontent();
	}
	/**
	 * Call runContent
	 */
	synchronized public void runcontent(AstroReversiComp arc) {
		arc.runcontent();
	}
	/**
	 * Overwrite paint
	 */
	synchronized public void paint(Graphics g) {
		h.setColor(Color.white);
		// 600 by 400 pixels: 30 by 20 cells of 20 pixels each.
		h.fillRect(0,0,600,400);
		for (int x=0;x<30;x++) {
			for (int y=0;y<20;y++) {
				h.setColor(Color.black);
				h.drawRect(x*20,y*20,20,20);
				if (rev.values[x][y]==1) {
					h.setColor(Color.red);
					h.fillOval(x*20+2,y*20+2,16,16);
				}
				else if (rev.values[x][y]==2) {
					h.setColor(Color.green);
					h.fillOval(x*20+2,y*20+2,16,16);
				}
			} 
		} 
		h.setColor(Color.blue);
		// bcount is the number of highlighted cells, 0 for none; each gets a double blue outline.
		if (bcount==1) {
			h.drawRect(borderx1*20+1,bordery1*20+1,18,18);
			h.drawRect(borderx1*20,bordery1*20,20,20);	
		}
		if (bcount==2) {
			h.drawRect(borderx1*20+1,bordery1*20+1,18,18);
			h.drawRect(borderx1*20,bordery1*20,20,20);
			h.drawRect(borderx2*20+1,bordery2*20+1,18,18);
			h.drawRect(borderx2*20,bordery2*20,20,20);
			
		}
		g.drawImage(img,0,0,this);	
	}
	
	}
