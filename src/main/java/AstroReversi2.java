/*
 * Runs a local two-player game on one panel, with red and green taking turns on a 30x20 board
 * drawn by the canvas. Mouse presses and the action button only set flags and store the clicked
 * cell. A thread hands the panel to the canvas every 20 ms. runcontent reads those flags and
 * drives an eight-state turn cycle: place a stone, pick two borders among the mover's own stones,
 * flip opponent stones on the line between them, then confirm. rev holds the last accepted board
 * and rev2 is the working copy that is edited and shown. This lets moveok compare the two boards
 * and lets a rejected move be undone.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

class AstroReversi2 extends JPanel implements Runnable, ActionListener{
	SCanvasAstroReversi sc;
	JTextField info;
	JButton action;
	Thread t;
	boolean running = true;
	
	//status var
	int state = 0; // 0: player1 set stone, 1: player1 set first border, 2: player set ....
	
	/**
	 * Stones each side may still place; when the next player's count is zero, their turn skips
	 * placement and starts at border selection.
	 */
	int redleft = 248;
	int greenleft = 248;
	
	//var action checken
	boolean actionb = false; //var ob action-button gedrückt wurde
	boolean clickb = false; //var ob mausklick auf spielfeld wurde
	
	//clickb vars
	int mx = 0; //0-29, -1?
	/**
	 * Cell from mprocess; clicks left of or above the canvas give negative values, which every
	 * state's range check rejects.
	 */
	int my = 0; //0-19, -1?
	
	//revxb vars
	int revxb = 0;
	/**
	 * First and second border cells for the current move; they are also copied to the canvas for
	 * drawing.
	 */
	int revyb = 0;
	int revxb2 = 0;
	int revyb2 = 0;
	
	/**
	 * rev is the board as of the last accepted move; rev2 is the copy the current player edits and
	 * the canvas shows.
	 */
	ReversiBrett rev;
	ReversiBrett rev2;
	
	private static final long serialVersionUID = -7966932604692152425L;
	
	//Constructor (wie init)
	public AstroReversi2() {
		this.setSize(640,480); //Sets size for HTML
		this.setLayout(null);
		
		sc = new SCanvasAstroReversi();
		info = new JTextField("player 1 set stone (red)");
		action = new JButton("action");
		action.setEnabled(false);
		
		this.add(sc);
		this.add(info);
		this.add(action);
		
		action.addActionListener(this);
		
		info.setBounds(10, 40, 380, 27);
		action.setBounds(410, 40, 180, 27);
		
		sc.setBounds(20, 70, 600, 400);
		
		rev = new ReversiBrett();
		// Four starting stones in the middle of the grid, red on row 9 and green on row 10.
		rev.values[14][9] = 1;
		rev.values[15][9] = 1;
		rev.values[14][10] = 2;
		rev.values[15][10] = 2;
		
		this.setVisible(true);
		
		t = new Thread(this); //New Thread for the game
		t.start(); //start the Thread
	}
	
	//Inhalt vom Game
	public void runcontent() {
		//check ob gewonnen
		if (rev!=null) {
			// Checked on every tick; a result of 1 or 2 stops the loop and leaves the board frozen
			// with the winner shown.
			int won = rev.won();
			if (won == 1) {info.setText("player 1 (red) has won");running = false;}
			if (won == 2) {info.setText("player 2 (green) has won");running = false;}
		}
		
		if (clickb) {
			clickb = false;
			if (state == 0) {
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev.values[mx][my] == 0) {
						// The stone goes into rev before cloning, so a rejected move keeps the
						// placed stone and the retry starts at border selection.
						rev.values[mx][my] = 1;
						rev2 = rev.cloneo();
						sc.set(rev2);
						info.setText("select red reverse borders (1)");
						state = 1;
						redleft--;
					}
				}
			} else if (state ==1) {	
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					// A border has to be one of the mover's own stones in the working copy.
					if (rev2.values[mx][my] == 1) {
						revxb = mx;
						revyb = my;
						
						sc.borderx1 = mx; sc.bordery1 = my;
						
						info.setText("select red reverse borders (2)");
						sc.bcount = 1;
						state = 2;
					}
				}
			} else if (state ==2) {
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev2.values[mx][my] == 1) {
						revxb2 = mx;
						revyb2 = my;
						
						sc.borderx2 = mx; sc.bordery2 = my;
						
						info.setText("reverse green stones");
						action.setEnabled(true);
						action.setText("ok, player 2");
						sc.bcount = 2;
						state = 3;
					}
				}
			} else if (state == 3) {
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev2.values[mx][my] == 2) {
						// Each click flips at most one green stone, and only if it sits on the
						// line set by the borders. For example, borders (2,2) and (6,4) give xdiff
						// 4 and ydiff 2. A click on (4,3) gives 4/2 == 2/1 and turns red, while
						// (5,3) gives 4/3 != 2 and stays green.
						int xdiff = revxb2-revxb;
						int ydiff = revyb2-revyb;
						if (xdiff < 0) { xdiff = -xdiff;}
						if (ydiff < 0) { ydiff = -ydiff;}
						
						int xadiff = mx-revxb;
						int yadiff = my-revyb;
						if (xadiff < 0) { xadiff = -xadiff;}
						if (yadiff < 0) { yadiff = -yadiff;}
						
						if (xadiff!=0 && yadiff!=0) {
							if ((float)xdiff/xadiff == (float)ydiff/yadiff) {
								rev2.values[mx][my] = 1;
							}
						}
						// On the first border's row, a stone flips only when its column lies
						// between the two border columns, taken in either order.
						if (xadiff!=0 && yadiff==0) {
							if ((mx >= revxb && mx <= revxb2) || (mx >= revxb2 && mx <= revxb)) {
								rev2.values[mx][my] = 1;
							}
						}
						if (xadiff==0 && yadiff!=0) {
							if ((my >= revyb && my <= revyb2) || (my >= revyb2 && my <= revyb)) {
								rev2.values[mx][my] = 1;
							}
						}
					}
				}
				
			} else if (state == 4) {
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev.values[mx][my] == 0) {
						rev.values[mx][my] = 2;
						rev2 = rev.cloneo();
						sc.set(rev2);
						info.setText("select green reverse borders (1)");
						state = 5;
						greenleft--;
					}
				}
			} else if (state ==5) {	
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev2.values[mx][my] == 2) {
						revxb = mx;
						revyb = my;
						
						sc.borderx1 = mx; sc.bordery1 = my;
						
						info.setText("select green reverse borders (2)");
						sc.bcount = 1;
						state = 6;
					}
				}
			} else if (state ==6) {	
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev2.values[mx][my] == 2) {
						revxb2 = mx;
						revyb2 = my;
						
						sc.borderx2 = mx; sc.bordery2 = my;
						
						info.setText("reverse red stones");
						action.setEnabled(true);
						action.setText("ok, player 1");
						sc.bcount = 2;
						state = 7;
					}
				}
			} else if (state == 7) {
				if (mx>=0 && mx<30 && my>=0 && my<20) {
					if (rev2.values[mx][my] == 1) {
						int xdiff = revxb2-revxb;
						int ydiff = revyb2-revyb;
						if (xdiff < 0) { xdiff = -xdiff;}
						if (ydiff < 0) { ydiff = -ydiff;}
						
						int xadiff = mx-revxb;
						int yadiff = my-revyb;
						if (xadiff < 0) { xadiff = -xadiff;}
						if (yadiff < 0) { yadiff = -yadiff;}
						
						if (xadiff!=0 && yadiff!=0) {
							if ((float)xdiff/xadiff == (float)ydiff/yadiff) {
								rev2.values[mx][my] = 2;
							}
						}
						if (xadiff!=0 && yadiff==0) {
							if ((mx >= revxb && mx <= revxb2) || (mx >= revxb2 && mx <= revxb)) {
								rev2.values[mx][my] = 2;
							}
						}
						if (xadiff==0 && yadiff!=0) {
							if ((my >= revyb && my <= revyb2) || (my >= revyb2 && my <= revyb)) {
								rev2.values[mx][my] = 2;
							}
						}
					}
				}
			}
		}
		if (actionb) {
			actionb = false;
			if (state ==3) {
				sc.bcount = 0;
				// moveok checks the edited copy against rev and the two borders, and its result
				// decides whether the turn passes.
				if (rev2.moveok(rev, revxb, revyb, revxb2, revyb2)) {
					if (greenleft>0) {
						state = 4;
						// rev2 becomes the accepted board itself; green's placement clones it
						// again before editing.
						rev = rev2;
						info.setText("player 2 set stone (green)");
						action.setText("action");
						action.setEnabled(false);
					} else {
						state = 5;
						// With no green stones left, green goes straight to editing rev2, so rev
						// must be a separate copy for moveok and for retries.
						rev = rev2.cloneo();
						info.setText("select green reverse borders (1)");
						action.setText("action");
						action.setEnabled(false);
					}
				} else {
					// The flips are thrown away by cloning rev again, and red picks borders once
					// more.
					info.setText("irregular move: try again");
					rev2 = rev.cloneo();
					sc.set(rev2);
					state = 1;
				}
			} if (state ==7) {
				sc.bcount = 0;
				if (rev2.moveok(rev, revxb, revyb, revxb2, revyb2)) {
					if (redleft>0) {
						state = 0;
						rev = rev2;
						info.setText("player 1 set stone (red)");
						action.setText("action");
						action.setEnabled(false);
					} else {
						state = 1;
						rev = rev2.cloneo();
						info.setText("select red reverse borders (1)");
						action.setText("action");
						action.setEnabled(false);
					}
				} else {
					info.setText("irregular move: try again");
					rev2 = rev.cloneo();
					sc.set(rev2);
					state = 5;
				}
			}
		}
	}

	public void run() {
		while (running) {
			try {
				// Ticks every 20 ms, handing this panel to the canvas while the loop runs.
				Thread.sleep(20);
				if (sc!=null) {
					sc.runcontent(this);
				}
			}
			catch (java.lang.Exception e)
			{
				e.printStackTrace(System.out);
			}
		}
	}
	
	/* Key-Method */
	public void process(KeyEvent event) //Processes a pressed key
	{
		int keycode = event.getKeyCode();
		if (keycode == KeyEvent.VK_ESCAPE) {
			// Escape hides this panel, stops its loop and shows the start menu again through the
			// static handle.
			this.setVisible(false);
			running = false;
			AstroReversi.app2.p1.setVisible(true);
		}
	}
	
	public void actionPerformed(ActionEvent event) {
		if (event.getSource()== action) {
			actionb = true;
		}
		
	}
	
	public void mprocess(MouseEvent event) {
		// Pixel to cell: the canvas starts at (20,70) with 20-pixel cells, so x=65 gives
		// floorDiv(45,20)=2. floorDiv also makes x=10 give -1 rather than 0, so the click is
		// rejected.
		mx = Math.floorDiv(event.getX()-20,20);
		my = Math.floorDiv(event.getY()-70,20);
		clickb = true;
	}
}
