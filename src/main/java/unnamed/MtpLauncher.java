/*
 * On click, flags the QuickAppClean instance as launching itself. It then starts the activity
 * class that instance reports as current, by explicit name in the com.norbedor.qac package, with
 * the boolean extra MTP set.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

public class MtpLauncher implements android.view.View.OnClickListener
{
  final QuickAppClean clean;
  public MtpLauncher(final QuickAppClean clean)
  {
    this.clean=clean;
  }
  @Override
  public void onClick(final android.view.View v)
  {
    QuickAppClean.setLaunchingSelf(clean, true);
    final android.content.Intent mtpIntent=new android.content.Intent();
    mtpIntent.putExtra("MTP",true);
    mtpIntent.setClassName("com.norbedor.qac",QuickAppClean.getCurrentActivityClass(clean));
    clean.startActivity(mtpIntent);
  }
}
