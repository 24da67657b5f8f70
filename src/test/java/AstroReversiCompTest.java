/*
 * Plays moves against the computer opponent and checks stone counts, state and status text. The
 * click and ok helpers wait the same way as in the two-player test. stones counts one colour over
 * the whole 30 by 20 value grid.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class AstroReversiCompTest {
	AstroReversiComp c=new AstroReversiComp();

	void click(int x,int y) throws Exception {
		c.mprocess(AstroReversiTest.at(c,x,y));
		AstroReversiTest.until(() -> !c.clickb);
		synchronized (c.sc) {}
	}

	void ok() throws Exception {
		c.actionPerformed(new ActionEvent(c.action,ActionEvent.ACTION_PERFORMED,""));
		AstroReversiTest.until(() -> !c.actionb);
		synchronized (c.sc) {}
	}

	int stones(int colour) {
		int n=0;
		for (int x=0;x<30;x++) {
			for (int y=0;y<20;y++) {
				if (c.rev.values[x][y]==colour) n++;
			}
		}
		return n;
	}

	@Test
	public void computerAnswersRedMove() throws Exception {
		click(16,11); click(16,11); click(14,9); click(15,10); ok();
		assertEquals("player set stone",c.info.getText());
		assertEquals(0,c.state);
		// A fresh board holds four stones, as the last test shows, so a total of six means two
		// stones were added after red's move.
		assertEquals(6,stones(1)+stones(2));
		assertTrue(stones(2)>1);
	}

	@Test
	public void bothPlayOnWithNoStonesLeft() throws Exception {
		c.redleft=1;
		c.greenleft=1;
		click(0,0); click(0,0); click(0,0); ok();
		click(0,0); click(0,0); ok();
		assertEquals("player select red borders (1)",c.info.getText());
		assertEquals(6,stones(1)+stones(2));
	}

	@Test
	public void winningMoveIsAnnounced() throws Exception {
		ReversiBrett b=new ReversiBrett();
		b.values[10][5]=1;
		b.values[11][5]=2;
		b.values[12][5]=2;
		// A fresh board with one red and two green stones in a row replaces the game's board
		// before any click.
		c.rev=b;
		click(13,5); click(13,5); click(10,5); click(11,5); click(12,5); ok();
		// Polls rather than asserting once, so a text set after the ok helper returns still
		// counts.
		AstroReversiTest.until(() -> "player (red) has won".equals(c.info.getText()));
	}

	@Test
	public void clickLeftOfBoardPlacesNoStone() throws Exception {
		// An x of 8 lies left of the board origin at 20, so the press misses every cell.
		c.mprocess(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,0,8,300,1,false));
		AstroReversiTest.until(() -> !c.clickb);
		synchronized (c.sc) {}
		assertEquals(0,c.state);
		assertEquals(4,stones(1)+stones(2));
	}
}
