/*
 * When run, shows a long toast if no apps are available for the owner's activity. Otherwise it
 * opens a confirmation dialog whose OK button goes to ConfirmClearListener and whose cancel button
 * goes to CloseDialogListener, both given this task. Texts are French or English per Preferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

class MoveAllToPhoneConfirmTask implements Runnable {
	
	final MoveAllToPhoneClickListener owner;
	
	MoveAllToPhoneConfirmTask(MoveAllToPhoneClickListener owner){
		this.owner=owner;
	}
		
		@Override
		public void run(){
			if(QuickAppCleanAll.getAvailableApps(owner.owner).size()==0){
				Toast.makeText(owner.owner, 
						Preferences.isFrench() ? R.string.no_app_found_fr : R.string.no_app_found, Toast.LENGTH_LONG).show();
			}else{
				AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(owner.owner);
				dialogBuilder.setTitle("Confirmation");
				dialogBuilder.setMessage( Preferences.isFrench() ? R.string.move_all_phone_fr :  R.string.move_all_phone );
				dialogBuilder.setPositiveButton("OK",new ConfirmClearListener(this));
				dialogBuilder.setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new CloseDialogListener(this));
				dialogBuilder.setIcon(R.drawable.icon);
				dialogBuilder.show();
			}
		}

}
