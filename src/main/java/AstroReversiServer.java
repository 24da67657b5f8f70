/*
 * A networked two-player version of the game in its own window, where this side plays red.
 * ReversiServer waits for one connection, and the window is shown only after that. Local clicks
 * and button presses are accepted only during red's turn (state below 4) and are also sent through
 * the server. Remote input arrives through click and action, which set the same flags as local
 * input. One loop handles the win check, the clicks and the confirm button. States 4 to 7 repeat
 * states 0 to 3 for green, with the colours swapped.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

class AstroReversiServer extends JFrame implements Runnable, ActionListener {
	private static final long serialVersionUID = -213317589725557460L;
	SCanvasAstroReversi sc;
	JTextField info;
	JButton action;
	Thread t;
	boolean running=true;
	int state=0;
	int redleft=248;
	int greenleft=248;
	boolean actionb=false;
	boolean clickb=false;
	int mx=0;
	int my=0;
	int revxb=0;
	int revyb=0;
	int revxb2=0;
	int revyb2=0;
	ReversiBrett rev;
	ReversiBrett rev2;
	ReversiServer rs;
		
	public AstroReversiServer() {
		super("AstroReversiServer");
		pack();
		setSize(640,480);
		setLayout(null);
		
		sc=new SCanvasAstroReversi();
		rs=new ReversiServer(this);
		info=new JTextField("player 1 set stone (red)");
		action=new JButton("action");
		action.setEnabled(false);
		add(sc);
		add(info);
		add(action);
		info.setBounds(10,40,380,27);
		action.setBounds(410,40,180,27);
		sc.setBounds(20,70,600,400);		
		
		action.addActionListener(this);
		getContentPane().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mprocess(e);
			}
		});
		
		rev=new ReversiBrett();
		
		rev.values[14][9]=1;
		rev.values[15][9]=1;
		rev.values[14][10]=2;
		rev.values[15][10]=2;
		
		t=new Thread(this);
		t.start();
	}
	
	public void action() {
		actionb=true;
	}
	
	/**
	 * Records a cell for the loop to handle, just as a local click does; callers pass cell
	 * coordinates, not pixels.
	 */
	public void click(int mx,int my) {
		this.mx=mx;
		this.my=my;
		clickb=true;
	}

	public void run() {
		// Polls every 100 ms until a peer has connected.
		while (!rs.connected) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {}
		}
		setVisible(true);
		
		while (running) {
			try {
				Thread.sleep(20);
				if (rev!=null) {
					int wo=rev.won();
					if (wo==1) {
						info.setText("player 1 (red) has won");
						running=false;
					}
					if (wo==2) {
						info.setText("player 2 (green) has won");
						running=false;
					}
				}
				
				if (clickb) {
					clickb=false;
					if (state==0&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev.values[mx][my]==0) {
							rev.values[mx][my]=1;
							rev2=rev.cloneo();
							sc.set(rev2);
							info.setText("select red reverse borders (1)");
							state=1;
							redleft--;
						}
					} else 
					if (state==1&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev2.values[mx][my]==1) {
							revxb=mx;
							revyb=my;
							sc.borderx1=mx;
							sc.bordery1=my;
							info.setText("select red reverse borders (2)");
							sc.bcount=1;
							state=2;
						}
					} else
					if (state==2&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev2.values[mx][my]==1) {
							revxb2=mx;
							revyb2=my;
							sc.borderx2=mx;
							sc.bordery2=my;
							info.setText("reverse green stones");
							action.setEnabled(true);
							action.setText("ok, player 2");
							sc.bcount=2;
							state=3;
						}
					} else
					if (state==3&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev2.values[mx][my]==2) {
							int xl=revxb2-revxb;
							int yl=revyb2-revyb;
							if (xl<0) xl=-xl;
							if (yl<0) yl=-yl;
							int xl2=mx-revxb;
							int yl2=my-revyb;
							if (xl2<0) xl2=-xl2;
							if (yl2<0) yl2=-yl2;
							if (xl2!=0&&yl2!=0&&(float)xl/xl2==(float)yl/yl2) {
								rev2.values[mx][my]=1;
							}
							if (xl2!=0&&yl2==0) {
								if ((mx>=revxb&&mx<=revxb2)||(mx>=revxb2&&mx<=revxb)) {
									rev2.values[mx][my]=1;
								}
							}
							if (yl2!=0&&xl2==0) {
								if ((my>=revyb&&my<=revyb2)||(my>=revyb2&&my<=revyb)) {
									rev2.values[mx][my]=1;
								}
							}
						}
					} else 
					if (state==4&&mx>=0&&mx<30&&my>=0&&my<20) {
						// Green's placement, the same as red's in state 0, with code 2 and green's
						// supply.
						if (rev.values[mx][my]==0) {
							rev.values[mx][my]=2;
							rev2=rev.cloneo();
							sc.set(rev2);
							info.setText("select green reverse borders (1)");
							state=5;
							greenleft--;
						}
					} else 
					if (state==5&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev2.values[mx][my]==2) {
							revxb=mx;
							revyb=my;
							sc.borderx1=mx;
							sc.bordery1=my;
							info.setText("select green reverse borders (2)");
							sc.bcount=1;
							state=6;
						}
					} else
					if (state==6&&mx>=0&&mx<30&&my>=0&&my<20) {
						if (rev2.values[mx][my]==2) {
							revxb2=mx;
							revyb2=my;
							sc.borderx2=mx;
							sc.bordery2=my;
							info.setText("reverse red stones");
							action.setEnabled(true);
							action.setText("ok, player 1");
							sc.bcount=2;
							state=7;
						}
					} else
					if (state==7&&mx>=0&&mx<30&&my>=0&&my<20) {
						// Red stones turn green under the same line test used for state 3: an
						// equal ratio on a diagonal, or a position between the borders on a
						// horizontal or vertical line.
						if (rev2.values[mx][my]==1) {
							int xl=revxb2-revxb;
							int yl=revyb2-revyb;
							if (xl<0) xl=-xl;
							if (yl<0) yl=-yl;
							int xl2=mx-revxb;
							int yl2=my-revyb;
							if (xl2<0) xl2=-xl2;
							if (yl2<0) yl2=-yl2;
							if (xl2!=0&&yl2!=0&&(float)xl/xl2==(float)yl/yl2) {
								rev2.values[mx][my]=2;
							}
							if (xl2!=0&&yl2==0) {
								if ((mx>=revxb&&mx<=revxb2)||(mx>=revxb2&&mx<=revxb)) {
									rev2.values[mx][my]=2;
								}
							}
							if (yl2!=0&&xl2==0) {
								if ((my>=revyb&&my<=revyb2)||(my>=revyb2&&my<=revyb)) {
									rev2.values[mx][my]=2;
								}
							}
						}
					}
				}
				
				if (actionb) {
					actionb=false;
					if (state==3) {
						sc.bcount=0;
						if (rev2.moveok(rev,revxb,revyb,revxb2,revyb2)) {
							if (greenleft>0) {
								state=4;
								rev=rev2;
								info.setText("player 2 set stone (green)");
								action.setText("action");
								action.setEnabled(false);
							} else {
								state=5;
								// With no green stones left, state 5 edits rev2 directly without
								// copying it again, so rev must be a separate copy; otherwise
								// moveok would compare the board with itself.
								rev=rev2.cloneo();
								info.setText("select green reverse borders (1)");
								action.setText("action");
								action.setEnabled(false);
							}
						} else {
							info.setText("irregular move: try again");
							rev2=rev.cloneo();
							sc.set(rev2);
							state=1;
						}
					} 
					if (state==7) {
						sc.bcount=0;
						if (rev2.moveok(rev,revxb,revyb,revxb2,revyb2)) {
							if (redleft>0) {
								state=0;
								rev=rev2;
								info.setText("player 1 set stone (red)");
								action.setText("action");
								action.setEnabled(false);
							} else {
								state=1;
								rev=rev2.cloneo();
								info.setText("select red reverse borders (1)");
								action.setText("action");
								action.setEnabled(false);
							}
						} else {
							info.setText("irregular move: try again");
							rev2=rev.cloneo();
							sc.set(rev2);
							// A rejected green move returns to green's border selection on a fresh
							// copy of the accepted board.
							state=5;
						}
					}
				}
			} catch (Exception e) { e.printStackTrace(System.out); }
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only red's turn accepts the local button, and each press is also forwarded to the peer.
		if (state<4) {
			if (e.getSource()==action) {
				actionb=true;
				rs.action();
			}
		}
	}
	
	public void mprocess(MouseEvent e) {
		if (state<4) {
			// The board origin is at (20,70) with 20-pixel cells, so (65,115) becomes cell (2,2).
			mx=Math.floorDiv(e.getX()-20,20);
			my=Math.floorDiv(e.getY()-70,20);
			clickb=true;
			rs.click(mx,my);
		}
	}
}
