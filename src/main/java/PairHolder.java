/**
 * Keeps a growing list of (x,y) pairs in two parallel arrays. add copies both arrays into arrays
 * one longer, and contained scans every pair. moveok collects the cells of the flip line here.
 */
class PairHolder {
	int[] xs=new int[0];
	int[] ys=new int[0];
	
	public PairHolder() {
		super();
	}
	
	public void print() {
		for (int i=0;i<xs.length;i++) {
			System.out.println(""+xs[i]+" "+ys[i]);
		}
	}
	
	public void add(int x,int y) {
		int[] newx=new int[xs.length+1];
		int[] newy=new int[xs.length+1];
		for (int i=0;i<xs.length;i++) {
			newx[i]=xs[i];
			newy[i]=ys[i];
		}
		newx[xs.length]=x;
		newy[xs.length]=y;
		xs=newx;
		ys=newy;
	}
	
	public boolean contained(int x,int y) {
		boolean con=false;
		for (int i=0;i<xs.length;i++) {
			if (xs[i]==x&&ys[i]==y) {
				con=true;
			}
		}
		return con;
	}
}
