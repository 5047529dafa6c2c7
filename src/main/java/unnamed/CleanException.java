/*
 * Checked exception for clean failures, with or without a message.
 */
package unnamed;

public class CleanException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CleanException() {
		super();
	}
	
	public CleanException(String message) {
		super(message);
	}

}
