package unnamed;

import android.content.SharedPreferences;

/**
 * Wraps a SharedPreferences so values pass through the StringResolver when written and when read.
 * Writes go into one editor, created on the first putEncrypted and dropped by commit, so several
 * puts need a single commit afterwards before they are saved.
 */
public class EncryptedPrefs {
	private final SharedPreferences prefs;
	private final StringResolver cipher;
	private SharedPreferences.Editor editor;

	public EncryptedPrefs(SharedPreferences preferences, StringResolver cipher) {
		this.prefs = preferences;
		this.cipher = cipher;
		this.editor = null;
	}
	
	public void commit() {
		if(editor != null) {
			editor.commit();
			editor = null;
		}
	}
	
	public void putEncrypted(String key, String value) {
		  if (editor == null) {
			    editor = prefs.edit();
		  }
		  String str = cipher.translate(value);
		  editor.putString(key, str);
	}
	
	/**
	 * Returns defValue when the key is absent or translateOrThrow throws DecryptException; any
	 * other exception propagates to the caller.
	 */
	public String getDecrypted(String key, String defValue) {
		  String decrypted = prefs.getString(key, null);
		  String value = defValue;
		  if (decrypted != null) {
		    try {
			      value = cipher.translateOrThrow(decrypted);
			    } catch (DecryptException localDecryptException) {
			    }
		  }
		  return value;
	}

}
