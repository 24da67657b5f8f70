/*
 * Listens on port 8999, accepts one connection, closes the listener and wraps the socket in a
 * ReversiSocket. action and click forward to that socket only once it exists.
 */
import java.net.ServerSocket;
import java.net.Socket;

class ReversiServer implements Runnable {
	AstroReversiServer aro;
	ServerSocket seso;
	Thread t;
	ReversiSocket revso;
	boolean running=true;
	boolean connected=false;
	
	public ReversiServer(AstroReversiServer aro) {
		super();
		this.aro=aro;
		t=new Thread(this);
		t.start();
	}

	public void action() {
		if (revso!=null) {
			revso.action();
		}
	}
	
	public void click(int x,int y) {
		if (revso!=null) {
			revso.click(x, y);
		}
	}
	
	public void run() {
		try {
			seso=new ServerSocket(8999);
		} catch (Exception e) {
			
		}
		try {
			Socket so=seso.accept();
			seso.close();
			connected=true;
			revso=new ReversiSocket(so,aro);
		} catch (Exception e) {
			
		}
	}
}
