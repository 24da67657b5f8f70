/*
 * Serves one accepted connection on its own thread, which the constructor starts. The thread reads
 * a line-based protocol and passes moves to the server game, while click and action write the same
 * protocol back. Each message is a keyword line: "click" is followed by an x line and a y line,
 * "action" takes no arguments, and "exit" ends the loop.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * A Server: should get Input and send output
 */
class ReversiSocket implements Runnable {

	AstroReversiServer aro;
	Socket so;
	Thread t;
	boolean running=true;
	OutputStream os;
	PrintStream ps;
		/**
		 * Constructor
		 */
		public ReversiSocket(Socket s, AstroReversiServer a) {
			so=s;
			aro=a;
			t=new Thread(this);
			t.start();
		}
			/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
			BufferedReader br=new BufferedReader(new InputStreamReader(so.getInputStream()));
			os=so.getOutputStream();
			ps=new PrintStream(os);
				while (running) {
					String inString0=br.readLine();
					if (inString0.equals("click")) {
						int x_=Integer.parseInt(br.readLine());
						int y_=Integer.parseInt(br.readLine());
						// Only cells of the 30 by 20 board pass, so a click at 30,5 is read and
						// then dropped.
						if (x_>=0 && x_<30 && y_>=0 && y_<20) {
							aro.click(x_,y_);
						}
					}
					else if (inString0.equals("action")) {
						aro.action();
					}
					else if (inString0.equals("exit")) {
						running=false;
					}
				}
			}
			catch (Exception e) {
			}
			try { so.close(); } catch (Exception e) {}
		}
		/**
		 * A player has acted. Send it to the output
		 */
		public void action() {
			try {
				ps.println("action");
			}
			catch (Exception e) {
			}
		}
				
		/**
		 * Send a click to the other side
		 */
		public void click(int x,int y) {
			try {
				ps.println("click");
				ps.println(""+x);
				ps.println(""+y);
			}
			catch (Exception e) {
			}
		}
		
}
