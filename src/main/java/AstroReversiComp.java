/*
 * A single-player version of the game on a 30x20 grid, with red for the player and green for a
 * computer side. The key, mouse and button handlers only record the clicked cell and set the flags
 * clickb and actionb. The worker thread's loop then passes this panel to the canvas every 20 ms,
 * and runcontent consumes the flags and advances a state machine. In states 0 to 3 red places a
 * stone, picks two red border stones, clicks green stones to flip and confirms. In states 4 and 5
 * the computer moves. The field rev holds the accepted board and rev2 the working copy shown on
 * the canvas.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

class AstroReversiComp extends JPanel implements Runnable, ActionListener {
	private static final long serialVersionUID = -448316889146605475L;
	SCanvasAstroReversi sc;
	JTextField info;
	JButton action;
	Thread t;
	/**
	 * Cleared when either side wins or Escape is pressed, which ends the run loop.
	 */
	boolean running=true;
	/**
	 * 0 means red places a stone, 1 and 2 mean red picks its first and second border stones, 3
	 * means red flips green stones, 4 means the computer places and flips, and 5 means the
	 * computer only flips.
	 */
	int state=0;
	/**
	 * Stones each side may still place; once a count reaches zero, that side's turn starts at
	 * border selection instead of placement.
	 */
	int redleft=248;
	int greenleft=248;
	boolean actionb=false;
	boolean clickb=false;
	int mx=0;
	int my=0;
	/**
	 * The two border cells chosen in states 1 and 2; moveok later checks that they are red on both
	 * the old and new boards.
	 */
	int revxb=0;
	int revyb=0;
	int revxb2=0;
	int revyb2=0;
	ReversiBrett rev;
	ReversiBrett rev2;
		
	public AstroReversiComp() {
		super();
		setSize(640,480);
		setLayout(null);
		
		sc=new SCanvasAstroReversi();
		info=new JTextField("player set stone (red)");
		action=new JButton("action");
		action.setEnabled(false);
		add(sc);
		add(info);
		add(action);
		info.setBounds(10,40,380,27);
		action.setBounds(410,40,180,27);
		sc.setBounds(20,70,600,400);		
		
		action.addActionListener(this);
		
		rev=new ReversiBrett();
		
		// Starting position in the centre, with two red stones in row 9 above two green stones in
		// row 10.
		rev.values[14][9]=1;
		rev.values[15][9]=1;
		rev.values[14][10]=2;
		rev.values[15][10]=2;
		
		setVisible(true);
		t=new Thread(this);
		t.start();
	}
	
	/**
	 * Cell codes are 0 for empty, 1 for red and 2 for green; won returns 1 or 2 only when the
	 * other colour has no stones left.
	 */
	public void runcontent() {
		if (rev!=null) {
			int wo=rev.won();
			if (wo==1) {
				info.setText("player (red) has won");
				running=false;
			}
			if (wo==2) {
				info.setText("computer (green) has won");
				running=false;
			}
		}
		
		if (clickb) {
			clickb=false;
			if (state==0&&mx>=0&&mx<30&&my>=0&&my<20) {
				if (rev.values[mx][my]==0) {
					rev.values[mx][my]=1;
					// The move is edited on a copy, so a rejected move can be undone by copying
					// rev again.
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
				// A green stone turns red if it lies on the line through the first border. For
				// borders (2,2) and (6,4), xl=4 and yl=2; a click on (4,3) gives xl2=2 and yl2=1,
				// and 4/2 equals 2/1, so it flips. Horizontal and vertical lines also require the
				// click to lie between the borders.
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
			}
		}
		
		if (actionb) {
			actionb=false;
			if (state==3) {
				sc.bcount=0;
				// The edited board is only accepted if moveok finds that every changed cell lies
				// on the line between the borders; otherwise play returns to border selection on a
				// fresh copy.
				if (rev2.moveok(rev,revxb,revyb,revxb2,revyb2)) {
					if (greenleft>0) {
						state=4;
						rev=rev2;
						info.setText("computer sets new stone");
						action.setText("action");
						action.setEnabled(false);
					} else {
						state=5;
						rev=rev2;
						info.setText("computer selects reverse borders");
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
		}
		
		// Greedy search: on each empty cell a green stone is placed on a copy (with no stones left,
		// each green stone is the start instead), then step vectors are walked toward every other
		// green stone. Red stones turn green along the way, and a walk counts only if it lands
		// exactly on that stone; the most flips wins.
		// It waits while a side has won, so the check at the top announces the win.
		if ((state==4||state==5)&&rev.won()==0) {
			// revbae holds one copy of the board per start cell; revbae2 holds the best result
			// found from that start cell, or null if none was found.
			ReversiBrett[][] revbae=new ReversiBrett[30][20];
			ReversiBrett[][] revbae2=new ReversiBrett[30][20];
			for (int x=0;x<30;x++) {
				for (int y=0;y<20;y++) {
					// In state 5 every cell is tried, but wascont stays true only where a green
					// stone already stands.
					if (rev.values[x][y]==0||state==5) {
						revbae[x][y]=rev.cloneo();
						boolean wascont=revbae[x][y].values[x][y]==2;
						if (state==4&&revbae[x][y].values[x][y]==0) {
							revbae[x][y].values[x][y]=2;
							wascont=true;
						} else if (state==4) {
							wascont=false;
						}
						int max=0;
						for (int x2=0;wascont&&x2<30;x2++){ 
							for (int y2=0;y2<20;y2++) {
								if ((x2!=x||y2!=y)&&revbae[x][y].values[x2][y2]==2) {
									int xl=x2-x;
									int yl=y2-y;
									if (xl<0) xl=-xl;
									if (yl<0) yl=-yl;
									// Every step vector up to the target's distance is tried. From
									// (3,3) toward (5,4), step (1,0) walks to (4,3) and (5,3) and
									// misses, while step (2,1) lands on (5,4) at once with zero
									// flips.
									for (int xs=-xl;xs<=xl;xs++) {
										for (int ys=-yl;ys<=yl;ys++) {
											ReversiBrett b=revbae[x][y].cloneo();
											boolean reached=false;
											boolean suffi=true;
											int nx=x;
											int ny=y;
											int crstep=0;
											// walk in direction (xs,ys), turning red stones green until the target green stone is hit
											while (suffi&&(xs!=0||ys!=0)) {
												nx+=xs;
												ny+=ys;
												if (nx>=0&&nx<30&&ny>=0&&ny<20) {
													if (nx==x2&&ny==y2) {
														reached=true;
														suffi=false;
													} else 
													if (b.values[nx][ny]==2) {
														suffi=false;
													} else 
													if (b.values[nx][ny]==0) {
														suffi=false;
													} else
													if (b.values[nx][ny]==1) {
														b.values[nx][ny]=2;
														crstep++;
													}
												} else {
													suffi=false;
												}
											}
											// Using >= means a walk with zero flips still counts,
											// and later walks replace earlier ones on ties.
											if (reached&&crstep>=max) {
												max=crstep;
												revbae2[x][y]=b;
												revbae2[x][y].max=max;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			ReversiBrett rb=null;
			int ma=0;
			for (int x=0;x<30;x++) {
				for (int y=0;y<20;y++) {
					if (revbae2[x][y]!=null) {
						// Because of >= and the starting value 0, any non-null candidate is taken,
						// and the last one in scan order wins a tie.
						if (revbae2[x][y].max>=ma) {
							ma=revbae2[x][y].max;
							rb=revbae2[x][y];
						}
					}
				}
			}
			rev=rb;
			// Only a move in state 4 placed a stone, so only that move uses up green supply.
			if (state==4) greenleft--;
			rev2=rev.cloneo();
			sc.set(rev2);
			if (redleft>0) {
				info.setText("player set stone");
				action.setText("action");
				action.setEnabled(false);
				state=0;
			} else {
				info.setText("player select red borders (1)");
				action.setText("action");
				action.setEnabled(false);
				state=1;
			}
		}
	}

	/**
	 * Exceptions are printed and the loop keeps running.
	 */
	public void run() {
		while (running) {
			try {
				Thread.sleep(20);
				if (sc!=null) {
					sc.runcontent(this);
				}
			} catch (Exception e) { e.printStackTrace(System.out); }
		}
	}
	
	public void process(KeyEvent e) {
		int pressedkey=e.getKeyCode();
		// Escape hides this panel, stops the loop and shows the panel held at
		// AstroReversi.app2.p1.
		if (pressedkey==KeyEvent.VK_ESCAPE) {
    		setVisible(false);
    		running=false;
			AstroReversi.app2.p1.setVisible(true);
    	}
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==action) {
			// Only sets a flag; the state change happens on the worker thread in runcontent.
			actionb=true;
		}
	}
	
	public void mprocess(MouseEvent e) {
		// Maps pixels to cells: the board origin is at (20,70) and cells are 20 pixels wide, so
		// (65,115) gives cell (2,2). floorDiv rounds down, so a click left of or above the board
		// gives a negative cell, which runcontent ignores.
		mx=Math.floorDiv(e.getX()-20,20);
		my=Math.floorDiv(e.getY()-70,20);
		clickb=true;
	}
}
