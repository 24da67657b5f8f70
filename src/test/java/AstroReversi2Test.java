/*
 * Drives the two-player board through its mouse and confirm handlers, then checks the status text
 * and stone values. Each helper fires one event and waits until the board clears its busy flag. It
 * then takes and drops the sc lock, so any work still holding that lock has finished before the
 * asserts read the board.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class AstroReversi2Test {
	AstroReversi2 b=new AstroReversi2();

	void click(int x,int y) throws Exception {
		b.mprocess(AstroReversiTest.at(b,x,y));
		AstroReversiTest.until(() -> !b.clickb);
		synchronized (b.sc) {}
	}

	void ok() throws Exception {
		b.actionPerformed(new ActionEvent(b.action,ActionEvent.ACTION_PERFORMED,""));
		AstroReversiTest.until(() -> !b.actionb);
		synchronized (b.sc) {}
	}

	@Test
	public void redThenGreenEachFlipAStone() throws Exception {
		click(16,11); click(16,11); click(14,9); click(15,10); ok();
		assertEquals("player 2 set stone (green)",b.info.getText());
		assertEquals(1,b.rev.values[15][10]);
		click(14,8); click(14,8); click(14,10); click(14,9); ok();
		assertEquals("player 1 set stone (red)",b.info.getText());
		assertEquals(2,b.rev.values[14][9]);
	}

	@Test
	public void flipBesideTheBorderLineIsRejected() throws Exception {
		click(16,10); click(16,10); click(14,9); click(15,10); ok();
		assertEquals("irregular move: try again",b.info.getText());
	}

	@Test
	public void irregularMoveRejectedAgainOnRetry() throws Exception {
		// Seeds a red stone at 10,5 followed by two green ones, so the test does not depend on the
		// opening layout.
		b.rev.values[10][5]=1;
		b.rev.values[11][5]=2;
		b.rev.values[12][5]=2;
		click(13,5);
		for (int i=0;i<2;i++) {
			click(13,5); click(10,5); click(12,5); ok();
			assertEquals("irregular move: try again",b.info.getText());
			assertEquals(1,b.state);
			assertEquals(2,b.rev.values[12][5]);
		}
	}
}
