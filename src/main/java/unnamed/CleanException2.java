package unnamed;

/**
 * Checked exception with an optional message; serialVersionUID is fixed for serialization.
 */
public class CleanException2 extends Exception {

	private static final long serialVersionUID = 1L;

	public CleanException2(){
		super();
	}
	
	public CleanException2(String s){
		super(s);
	}
	
}
