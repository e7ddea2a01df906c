package app.image.filter;

import android.view.View;

public class RenameClickListener
  implements View.OnClickListener
{
  public final LoadingDialog dialog;
  public final int position;
  
  public RenameClickListener(LoadingDialog paramLoadingDialog, int paramInt)
  {
    this.dialog = paramLoadingDialog;
    this.position = paramInt;
  }
  
  /**
   * Closes the popup first, then passes position to onRename. Requires popup to be set. Without a
   * listener nothing is reported.
   */
  public void onClick(View paramView)
  {
    this.dialog.popup.dismiss();
    LoadingDialog.ActionListener localListener = this.dialog.listener;
    if (localListener != null) {
      localListener.onRename(this.position);
    }
  }
}
