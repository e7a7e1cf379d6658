/*
 * Dialog button listener that resolves the pending runtime-permission request held as $this. Id 0
 * calls proceed and id 1 calls cancel; other ids throw. The clicked button index passed to onClick
 * is not read.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int $id;
  public final Object $this;

  public DialogButtonListener(int paramInt, Object paramObject) {
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    int i = $id;
    if (i != 0) {
      if (i != 1)
        throw null;
      ((permissions.dispatcher.PermissionRequest)$this).cancel();
      return;
    }
    ((permissions.dispatcher.PermissionRequest)$this).proceed();
  }
}
