package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.Collection;
import java.util.Iterator;

public class RiskyDialog {
	
	/**
	 * Builds a dialog with one section per action group and its entries. Any exception is printed
	 * and no dialog is shown.
	 */
	public static void showRiskyDialog(Context ctx,Activity parent,AppEntry info){
		try{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx); 
			dialogBuilder.setTitle(info.getLabelText());
			dialogBuilder.setCancelable(true);
			dialogBuilder.setNegativeButton("OK", new NoOpClickListener4());
			LayoutInflater inflater=(LayoutInflater)ctx.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView=inflater.inflate(R.layout.risky, (ViewGroup)parent.findViewById(R.id.layout_root));
			// The actions must be RiskyGroup groups whose children are TreeNodes too; otherwise the
			// cast fails and the catch above handles it.
			fillRiskyList(ctx,inflater,(ViewGroup)dialogView.findViewById(R.id.riskyContainer),info.getActions());
			dialogBuilder.setView(dialogView);
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	private static void fillRiskyList(Context ctx,LayoutInflater inflater,ViewGroup container,Collection actions){
		((TextView)container.findViewById(R.id.risky_top_display)).setText(Preferences.isFrench() ? R.string.risky_display_fr : R.string.risky_display);
		Iterator it=actions.iterator();
		while(it.hasNext()){
			RiskyGroup group=(RiskyGroup)it.next();
			// Inflated without a parent, then added to the container in order: a group header,
			// then a title and a description view for each child.
			ViewGroup node=(ViewGroup)inflater.inflate(R.layout.riskygroup, null);
			TextView title=(TextView)node.findViewById(R.id.riskyGroupTitle);
			// French shows the label, other languages show the path. The entry descriptions below
			// follow the same rule.
			title.setText(Preferences.isFrench() ? group.getLabel() : group.getPath());
			title.setTextSize(15);
			((ImageView)node.findViewById(R.id.riskyGroupIcon)).setImageDrawable(IconLoader.loadScaledIcon(ctx, R.drawable.warning_small,20,20));
			container.addView(node);
			Iterator it2=group.getChildren().iterator();
			while(it2.hasNext()){
				RiskyGroup perm=(RiskyGroup)it2.next();
				View node2=inflater.inflate(R.layout.riskyperm, null);
				TextView title2=(TextView)node2.findViewById(R.id.risky_perm_title);
				// The entry title is always its key, whatever the language.
				title2.setText(perm.getKey());
				title2.setTextSize(12);
				( (ImageView)node2.findViewById(R.id.risky_perm_icon) ).setImageDrawable(IconLoader.loadScaledIcon(ctx, R.drawable.warning_small,5,5));
				container.addView(node2);
				
				View node3=inflater.inflate(R.layout.riskypermdesc, null);
				TextView title3=(TextView)node3.findViewById(R.id.riskyPermDesc);
				title3.setTextSize(12);
				title3.setText(Preferences.isFrench() ? perm.getLabel() : perm.getPath());
				container.addView(node3);
			}
		}
	}

}
