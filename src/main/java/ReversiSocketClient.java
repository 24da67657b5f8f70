/*
 * Connects to the given host on port 8999 from its own thread. It then reads the same click,
 * action and exit line protocol and passes moves to the client game, while click and action send
 * moves to the server.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Client: Should send Input and get output
 */
class ReversiSocketClient implements Runnable {

	AstroReversiClient aro;
	String server;
	Socket so;
	Thread t;
	boolean running=true;
	OutputStream os;
	PrintStream ps;
	/**
	 * Set when connecting or reading fails, including at end of stream, since readLine then
	 * returns null and the equals call throws.
	 */
	boolean error=false;
		/**
		 * Constructor
		 */
		public ReversiSocketClient(String s,AstroReversiClient a) {
			server=s;
			aro=a;
			t=new Thread(this);
			t.start();
		}
			/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				so=new Socket(server,8999);
			BufferedReader br=new BufferedReader(new InputStreamReader(so.getInputStream()));
			os=so.getOutputStream();
			ps=new PrintStream(os);
				while (running) {
					String inString0=br.readLine();
					if (inString0.equals("click")) {
						int x_=Integer.parseInt(br.readLine());
						int y_=Integer.parseInt(br.readLine());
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
				error=true;
			}
			try { so.close(); } catch (Exception e) {}
		}
		public void action() {
			// Until run has opened the stream, ps is null, so the message is dropped without
			// notice.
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
