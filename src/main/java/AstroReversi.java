/*
 * Runs the start menu of a Reversi-style game as an applet, or in a 640x480 window through main.
 * Button presses only set request flags. A background thread polls those flags every 100 ms and
 * does the work on its own thread. It can swap the menu for a two-player panel or a
 * computer-opponent panel, or it can open a server or client window. Key and mouse events that
 * reach the applet are forwarded to whichever game panels exist, and those panels read the static
 * app2 handle to bring the menu back.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AstroReversi extends JApplet implements Runnable, ActionListener, KeyListener, MouseListener
{
	JButton starttwo;
	JButton revcomp;
	JTextField info;
	JButton startserver;
	JTextField ip;
	JButton startclient;
	
	/**
	 * Request flags are set by actionPerformed on the Swing event thread and consumed by run. run
	 * clears each flag before acting, so one press starts one game or connection.
	 */
	boolean starttwob = false;
	boolean startrevcomp = false;
	boolean startclientb = false;
	boolean startserverb = false;
	
	Thread t;
	boolean running = true;
	
	/**
	 * Static handles to the running instance; app2 lets a game panel reach p1 to show the menu
	 * again.
	 */
	static JApplet app;
	static AstroReversi app2;
	
	JPanel p1;
	AstroReversi2 asr;
	AstroReversiComp asrc;
	
	private static final long serialVersionUID = 7833369366942115072L;
	
	@Override
	public void init() 
	{
		app = this;
		app2 = this;
		//Executing the init()-Method
		setSize(640,480); //Sets size for HTML
		setLayout(null);
		starttwo = new JButton("start two players");
		revcomp = new JButton("play against computer");
		info = new JTextField("your ip: 127.0.0.1");
		startserver = new JButton("start server");
		ip = new JTextField("127.0.0.1");
		startclient = new JButton("log into game");
		
		p1 = new JPanel();
		p1.setLayout(null);
		this.add(p1);
		p1.setBounds(0, 0, 400,400);
		p1.add(starttwo);
		p1.add(revcomp);
		p1.add(info);
		p1.add(startserver);
		p1.add(ip);
		p1.add(startclient);
		
		info.setBounds(10, 100, 380, 27);
		startserver.setBounds(10, 130, 380, 27);
		ip.setBounds(10, 160, 380, 27);
		startclient.setBounds(10, 190, 380,27);
		
		starttwo.setBounds(10, 40, 380,27);
		revcomp.setBounds(10, 70, 380,27);
		
		starttwo.addActionListener(this);
		revcomp.addActionListener(this);
		startserver.addActionListener(this);
		startclient.addActionListener(this);
		
		this.setVisible(true);
		this.setFocusable(true);
		this.requestFocus();
		addKeyListener(this);
		addMouseListener(this);
		// The polling thread is started last, after the menu is laid out and every listener is
		// attached.
		t = new Thread(this); //New Thread for the game
		t.start(); //starts the Thread
	}
	
	/*Method with the actual content, which will be executed :) */
	public void run()
	{
		while(running) //while running
		{
			try
			{
				// Flags are checked only once per 100 ms pass, so a game can start up to that long
				// after its button is pressed.
				Thread.sleep(100); //Sleep each round 100ms
			
				if (starttwob) {
					starttwob = false;
					asr = new AstroReversi2();
					// The menu panel is hidden, and the new game panel takes the applet's full
					// 640x480 area at 0,0.
					p1.setVisible(false);
					this.add(asr);
					asr.setBounds(0,0,640,480);
				}
				
				if (startrevcomp) {
					startrevcomp = false;
					p1.setVisible(false);
					asrc = new AstroReversiComp();
					this.add(asrc);
					asrc.setBounds(0,0,640,480);
				}
				
				if (startserverb) {
					startserverb = false;
					// Server and client open windows of their own, and the menu stays where it is.
					new AstroReversiServer();
				}
				
				if (startclientb) {
					startclientb = false;
					new AstroReversiClient(ip.getText());
				}
				
			}
			catch (java.lang.Exception e) //Error Handler
			{
				// Any failure is printed and the loop carries on with its next pass.
				e.printStackTrace(System.out);
			}
		}
	}
	
	@Override
	public void destroy()
	{
		// Ends the polling loop once its current pass finishes.
		running = false;
	}
	
	public static void main(String[] args) 
	{
		JFrame f = new JFrame("AstroReversi");
		AstroReversi a = new AstroReversi();
		a.setPreferredSize(new Dimension(640,480));
		f.add(a);
		f.pack();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Outside a browser nothing calls init, so it is called by hand after the applet is placed
		// in the frame.
		a.init();
		f.setVisible(true);
	}	

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource()== starttwo) {
			starttwob = true;
		}
		if (event.getSource()== revcomp) {
			startrevcomp = true;
		}
		if (event.getSource()== startserver) {
			startserverb = true;
		}
		if (event.getSource()== startclient) {
			startclientb = true;
		}
	}

	public void keyPressed(KeyEvent event) 
	{
		requestFocus(); //request focus for the Applet
		// Keys go to every game panel created so far; a panel type never started is still null and
		// is skipped.
		if (asr!=null) asr.process(event);
		if (asrc!=null) asrc.process(event);
	}

	public void keyReleased(KeyEvent event) 
	{
		;
	}
	
	public void keyTyped(KeyEvent event) 
	{
		;
	}
	
	public void mouseClicked(MouseEvent event) 
	{
		;
	}
	
	public void mouseEntered(MouseEvent event) 
	{
		;	
	}
	
	public void mouseExited(MouseEvent event) 
	{
		;
	}
	
	public void mousePressed(MouseEvent event) 
	{
		requestFocus(); //request focus for the Applet
		// Mouse coordinates are relative to the applet; game panels sit at 0,0, so each one
		// converts them to cells itself.
		if (asr!=null) asr.mprocess(event);
		if (asrc!=null) asrc.mprocess(event);
	}
	
	public void mouseReleased(MouseEvent event) 
	{
		;			
	}
}
