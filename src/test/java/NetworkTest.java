/*
 * Starts a server and a client from the menu, both on this machine, and plays moves across their
 * connection. Each press must change state and stones the same way on both windows. Frames are
 * found through Frame.getFrames by type and by the socket object's address. press dispatches to a
 * frame's content pane, so coordinates are relative to that pane. Flips show in rev2 while a move
 * is being built and in rev once it is confirmed.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.Test;

public class NetworkTest {
	AstroReversiServer s;
	AstroReversiClient c;

	static AstroReversiClient client(String ip) {
		for (Frame f:Frame.getFrames()) {
			if (f instanceof AstroReversiClient) {
				ReversiSocketClient r=((AstroReversiClient)f).rs;
				// Matching on the address keeps a client started with a different address, as in
				// the login test, from being picked.
				if (r!=null&&ip.equals(r.server)) return (AstroReversiClient)f;
			}
		}
		return null;
	}

	static AstroReversiServer server() {
		for (Frame f:Frame.getFrames()) {
			if (f instanceof AstroReversiServer&&((AstroReversiServer)f).rs!=null) return (AstroReversiServer)f;
		}
		return null;
	}

	static AstroReversi menu(String ip) throws Exception {
		AstroReversi.main(new String[0]);
		AstroReversi a=AstroReversi.app2;
		AstroReversiTest.until(() -> a.ip.isShowing()&&a.startserver.isShowing()&&a.startclient.isShowing());
		a.ip.setText(ip);
		return a;
	}

	/**
	 * A press in the window's own turn; then waits until both sides have applied it.
	 */
	void press(JFrame f,int x,int y,BooleanSupplier done) throws Exception {
		Container p=f.getContentPane();
		p.dispatchEvent(AstroReversiTest.at(p,x,y));
		AstroReversiTest.until(done);
	}

	@Test
	public void movesCrossBetweenServerAndClient() throws Exception {
		AstroReversi a=menu("127.0.0.1");
		a.startserver.doClick();
		AstroReversiTest.until(() -> server()!=null);
		s=server();
		// Waits for seso before starting the client, so the client connects only after the server
		// has set it.
		AstroReversiTest.until(() -> s.rs.seso!=null);
		a.startclient.doClick();
		AstroReversiTest.until(() -> client("127.0.0.1")!=null&&s.isShowing());
		c=client("127.0.0.1");

		press(s,16,11,() -> s.state==1&&c.state==1);
		press(s,16,11,() -> s.state==2&&c.state==2);
		press(s,14,9,() -> s.state==3&&c.state==3);
		press(s,15,10,() -> s.rev2.values[15][10]==1&&c.rev2.values[15][10]==1);
		s.action.doClick();
		// Red's turn runs states 1 to 4 on the server window; green's turn on the client then runs
		// 5 to 7 and returns to 0.
		AstroReversiTest.until(() -> s.state==4&&c.state==4);
		assertEquals(1,c.rev.values[15][10]);

		press(c,14,8,() -> s.state==5&&c.state==5);
		press(c,14,8,() -> s.state==6&&c.state==6);
		press(c,14,10,() -> s.state==7&&c.state==7);
		press(c,14,9,() -> s.rev2.values[14][9]==2&&c.rev2.values[14][9]==2);
		c.action.doClick();
		AstroReversiTest.until(() -> s.state==0&&c.state==0);
		assertEquals(2,s.rev.values[14][9]);

		// With no stones left a side only flips; a refused flip must not stick.
		s.greenleft=c.greenleft=0;
		press(s,13,5,() -> s.state==1&&c.state==1);
		press(s,15,9,() -> s.state==2&&c.state==2);
		press(s,15,10,() -> s.state==3&&c.state==3);
		s.action.doClick();
		// With green out of stones, the confirmed red move leads to state 5 rather than 4.
		AstroReversiTest.until(() -> s.state==5&&c.state==5);
		press(c,14,8,() -> s.state==6&&c.state==6);
		press(c,14,8,() -> s.state==7&&c.state==7);
		press(c,15,9,() -> s.rev2.values[15][9]==2&&c.rev2.values[15][9]==2);
		c.action.doClick();
		AstroReversiTest.until(() -> "irregular move: try again".equals(s.info.getText())&&"irregular move: try again".equals(c.info.getText()));
		// Both windows still hold red at 15,9, so the refused green flip was undone on each side.
		assertEquals(1,s.rev.values[15][9]);
		assertEquals(1,c.rev.values[15][9]);

		s.redleft=c.redleft=0;
		press(c,14,8,() -> s.state==6&&c.state==6);
		press(c,14,10,() -> s.state==7&&c.state==7);
		c.action.doClick();
		// With red also out of stones, green's confirmed move leads to state 1 rather than 0.
		AstroReversiTest.until(() -> s.state==1&&c.state==1);
		press(s,15,9,() -> s.state==2&&c.state==2);
		press(s,15,9,() -> s.state==3&&c.state==3);
		press(s,14,8,() -> s.rev2.values[14][8]==1&&c.rev2.values[14][8]==1);
		s.action.doClick();
		AstroReversiTest.until(() -> "irregular move: try again".equals(s.info.getText())&&"irregular move: try again".equals(c.info.getText()));
		assertEquals(2,s.rev.values[14][8]);
		assertEquals(2,c.rev.values[14][8]);
	}

	@Test
	public void mistypedAddressFailsLogin() throws Exception {
		menu("999.1.1.1").startclient.doClick();
		// 999 is outside the 0 to 255 range of an IPv4 octet, so no connection can be made and the
		// client must report the failed login.
		AstroReversiTest.until(() -> client("999.1.1.1")!=null&&"login failed".equals(client("999.1.1.1").info.getText()));
	}
}
