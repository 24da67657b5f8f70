/*
 * A frame that, after pack, creates a 600x400 off-screen image held in img.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImFrameAstroReversi extends JFrame {
	Image img;
	private static final long serialVersionUID = 2061222348281010649L;

	public ImFrameAstroReversi() {
		super();
		pack();
		img=createImage(600,400);
	}
}
