/*
 * Checked exception that ResponseDispatcher.verify throws for any rejected response.
 */
package unnamed;

public class ScanException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScanException(){
		super();
	}
	
	public ScanException(String s){
		super(s);
	}
	
}
