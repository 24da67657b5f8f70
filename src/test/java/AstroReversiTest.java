/*
 * Holds helpers shared by the other game tests, and a check that the menu opens each local board
 * and that Escape brings the menu back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.junit.Test;

public class AstroReversiTest {

	static void until(BooleanSupplier c) throws InterruptedException {
		// Polls every 20 ms up to 500 times, about ten seconds, then fails if the condition still
		// does not hold.
		for (int i=0;i<500&&!c.getAsBoolean();i++) {
			Thread.sleep(20);
		}
		assertTrue(c.getAsBoolean());
	}

	/**
	 * A press on the middle of cell x,y of a board whose origin is at 20,70 of c.
	 */
	static MouseEvent at(Component c,int x,int y) {
		// Cells are 20 pixels wide, so adding 10 reaches the middle: x 16 gives 20+320+10=350.
		return new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,0,30+20*x,80+20*y,1,false);
	}

	static void escape(AstroReversi a) {
		a.keyPressed(new KeyEvent(a,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ESCAPE,KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void menuOpensBoardsAndEscapeReturns() throws Exception {
		AstroReversi.main(new String[0]);
		AstroReversi a=AstroReversi.app2;
		until(() -> a.isShowing()&&a.p1.isShowing());
		assertEquals(new Dimension(640,480),a.getSize());

		a.starttwo.doClick();
		until(() -> a.asr!=null&&a.asr.isShowing()&&!a.p1.isVisible());
		JPanel two=a.asr;
		escape(a);
		until(() -> a.p1.isShowing()&&!two.isVisible());

		a.revcomp.doClick();
		until(() -> a.asrc!=null&&a.asrc.isShowing()&&!a.p1.isVisible());
		escape(a);
		until(() -> a.p1.isShowing()&&!a.asrc.isVisible());
	}
}
