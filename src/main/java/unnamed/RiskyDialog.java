/*
 * Shows a dialog listing an app's risky entries. showRiskyDialog inflates R.layout.risky, fills
 * its container through fillRiskyList, adds an OK button and shows it; any error is printed and no
 * dialog appears. For each group, fillRiskyList adds a title row with a 20x20 warning icon, then a
 * key row with a 5x5 icon and a description row for each child. All rows go into one flat
 * container in iteration order.
 */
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
	
	public static void showRiskyDialog(Context ctx,Activity parent,AppEntry info){
		try{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx); 
			dialogBuilder.setTitle(info.getLabelText());
			dialogBuilder.setCancelable(true);
			dialogBuilder.setNegativeButton("OK", new RiskyOkListener());
			// The inflater comes from the application context, while the dialog builder uses ctx
			// itself.
			LayoutInflater inflater=(LayoutInflater)ctx.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView=inflater.inflate(R.layout.risky, (ViewGroup)parent.findViewById(R.id.layout_root));
			// The actions must be RiskyGroup groups whose children are RiskyGroups too; otherwise the
			// cast fails and the catch above handles it.
			fillRiskyList(ctx,inflater,(ViewGroup)dialogView.findViewById(R.id.riskyContainer),info.getActions());
			dialogBuilder.setView(dialogView);
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * Sets the top text first, then walks the actions in iterator order. Each child's key is shown
	 * as-is, with no language choice.
	 */
	private static void fillRiskyList(Context ctx,LayoutInflater inflater,ViewGroup container,Collection actions){
		((TextView)container.findViewById(R.id.risky_top_display)).setText(Preferences.isFrench() ? R.string.risky_display_fr : R.string.risky_display);
		Iterator it=actions.iterator();
		while(it.hasNext()){
			RiskyGroup group=(RiskyGroup)it.next();
			// Inflated with no parent and then added to the same container, so group titles and
			// child rows are siblings rather than nested.
			ViewGroup node=(ViewGroup)inflater.inflate(R.layout.riskygroup, null);
			TextView title=(TextView)node.findViewById(R.id.riskyGroupTitle);
			// French shows the French label, other languages the English one. The entry
			// descriptions below follow the same rule.
			title.setText(Preferences.isFrench() ? group.getFrenchLabel() : group.getEnglishLabel());
			// Group titles use size 15, the child rows size 12.
			title.setTextSize(15);
			((ImageView)node.findViewById(R.id.riskyGroupIcon)).setImageDrawable(IconLoader.loadScaledIcon(ctx, R.drawable.warning_small,20,20));
			container.addView(node);
			Iterator children=group.getChildren().iterator();
			while(children.hasNext()){
				RiskyGroup perm=(RiskyGroup)children.next();
				View permView=inflater.inflate(R.layout.riskyperm, null);
				TextView permTitle=(TextView)permView.findViewById(R.id.risky_perm_title);
				permTitle.setText(perm.getKey());
				permTitle.setTextSize(12);
				( (ImageView)permView.findViewById(R.id.risky_perm_icon) ).setImageDrawable(IconLoader.loadScaledIcon(ctx, R.drawable.warning_small,5,5));
				container.addView(permView);
				
				View descView=inflater.inflate(R.layout.riskypermdesc, null);
				TextView descText=(TextView)descView.findViewById(R.id.riskyPermDesc);
				descText.setTextSize(12);
				descText.setText(Preferences.isFrench() ? perm.getFrenchLabel() : perm.getEnglishLabel());
				container.addView(descView);
			}
		}
	}

}
