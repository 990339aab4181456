/*
 * Negative-button listener for the missing-camera alert; it only dismisses the dialog and keeps no
 * reference to the fragment it is given.
 */
package cz.alrenex.androidskeleton.fragment;

import android.content.DialogInterface;

class MainFragment$1
  implements DialogInterface.OnClickListener
{
  MainFragment$1(MainFragment fragment)
  {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
