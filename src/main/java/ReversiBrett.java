/**
 * A 30x20 board of cell codes: 0 for empty, 1 for red and 2 for green. It also provides a copy
 * method, move validation against an earlier board and a win check.
 */
class ReversiBrett {
	int[][] values=new int[30][20]; 
	int max=0;
	
	public ReversiBrett() {
		super();
	}
	
	public ReversiBrett cloneo() {
		ReversiBrett rb=new ReversiBrett();
		for (int x=0;x<30;x++) {
			for (int y=0;y<20;y++) {
				rb.values[x][y]=values[x][y];
			}
		}
		return rb;
	}
	
	/**
	 * Called on the new board with the old board rb. Both borders must hold the same colour on
	 * both boards. Each step vector that divides the span evenly is tried. For borders (2,2) and
	 * (6,4), step (2,1) gives the inner cell (4,3). The move is accepted if the inner cells on the
	 * line hold the colour and every changed cell lies among them.
	 */
	public boolean moveok(ReversiBrett rb,int x1,int y1,int x2,int y2){
		if (x1<0||x1>=30) return false;
		if (y1<0||y1>=20) return false;
		if (x2<0||x2>=30) return false;
		if (y2<0||y2>=20) return false;
		
		int type=0;
		if (rb.values[x1][y1]==1&&rb.values[x2][y2]==1) {
			type=1;
		} else
		if (rb.values[x1][y1]==2&&rb.values[x2][y2]==2) {
			type=2;
		}
		if (type==0) return false;
		if (!(values[x1][y1]==type&&values[x2][y2]==type)) return false;
		
		int tst=x2-x1;
		int tsty=y2-y1;
		int stl=tst;
		int styl=tsty;
		boolean suffi=true;
		if (stl<0) {stl=-stl;}
		if (styl<0) {styl=-styl;}
		for (int xstep=0;xstep<=stl;xstep++) {
			for (int ystep=0;ystep<=styl;ystep++) {
				int maxstep=0;
				int stst=0;
				int maxstepy=0;
				int stsy=0;
				if (ystep>0) {
					maxstepy=styl/ystep;
					stsy=styl%ystep;
				}
				if (xstep>0) {
					maxstep=stl/xstep;
					stst=stl%xstep;
				}

				if ((maxstep==maxstepy||stl==0||styl==0)&&(stst==0&&stsy==0)) {
					PairHolder ph=new PairHolder();
					suffi=true;
					int maa=maxstep;
					if (maxstepy>maa) {
						maa=maxstepy;
					}
					for (int steps=1;steps<maa;steps++) {
						int signx=0;
						int signy=0;
						if (maxstep>0) signx=tst/stl;
						if (maxstepy>0) signy=tsty/styl;
						if (values[x1+steps*xstep*signx][y1+steps*ystep*signy]==type) {
							ph.add(x1+steps*xstep*signx,y1+steps*ystep*signy);
						} else {
							suffi=false;
						}
					}
					if (suffi) {
						boolean okay=true;
						for (int x=0;x<30;x++) {
							for (int y=0;y<20;y++) {
								if (values[x][y]!=rb.values[x][y]&&!ph.contained(x,y)) {
									okay=false;
								}
							}
						}
						if (okay) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 when both colours are present or the board is empty.
	 */
	public int won() {
		boolean ro=false;
		boolean gr=false;
		for (int x=0;x<30;x++) {
			for (int y=0;y<20;y++) {
				if (values[x][y]==1) {
					ro=true;
				} else if (values[x][y]==2) {
					gr=true;
				}
			}
		}
		
		if (ro&&gr) {
			return 0;
		} else if (ro&&!gr) {
			return 1;
		} else if (!ro&&gr) {
			return 2;
		} else return 0;
	}
}
