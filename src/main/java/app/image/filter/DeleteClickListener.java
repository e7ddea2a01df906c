package app.image.filter;

import android.view.View;

public class DeleteClickListener
  implements View.OnClickListener
{
  public final LoadingDialog dialog;
  public final int position;
  
  public DeleteClickListener(LoadingDialog paramLoadingDialog, int paramInt)
  {
    this.dialog = paramLoadingDialog;
    this.position = paramInt;
  }
  
  /**
   * Closes the popup first, then passes position to onDelete. Requires popup to be set. Without a
   * listener nothing is reported.
   */
  public void onClick(View paramView)
  {
    this.dialog.popup.dismiss();
    LoadingDialog.ActionListener localListener = this.dialog.listener;
    if (localListener != null) {
      localListener.onDelete(this.position);
    }
  }
}
