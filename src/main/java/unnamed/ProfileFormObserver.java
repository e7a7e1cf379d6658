/*
 * LiveData observer for the create-profile form, where $this is a CreateProfileFragment. Id 0
 * enables or disables the confirm button from a Boolean. Ids 1 and 2 react to Unit events about
 * the username. Id 1 calls updateUsernameError(true). Id 2 hides the username description and
 * shows the empty-username error on the username layout. Other ids throw.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.evterex.R;

import app.countrycode.callbacks.CreateProfileFragment;
import app.sync.ViewIds;
import app.ui.extensions.ViewExtensions;

public final class ProfileFormObserver<T> implements androidx.lifecycle.Observer<T> {
  public final int $id;
  public final Object $this;

  public ProfileFormObserver(int paramInt, Object paramObject) {
    $id = paramInt;
    $this = paramObject;
  }

  @Override
  public final void onChanged(T paramT) {
    int i = $id;
    if (i != 0) {
      if (i != 1) {
        if (i != 2)
          throw null;
        // The Unit payload carries no data; only the arrival of the event matters.
        kotlin.Unit localUnit = (kotlin.Unit)paramT;
        CreateProfileFragment localCreateProfileFragment = (CreateProfileFragment)$this;
        TextView localTextView = (TextView)localCreateProfileFragment.findCachedView(ViewIds.tvUsernameDescription);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localTextView, "tvUsernameDescription");
        ViewExtensions.visible(localTextView, false);
        TextInputLayout localLayout = (TextInputLayout)localCreateProfileFragment.findCachedView(ViewIds.layoutUsername);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localLayout, "layoutUsername");
        // The error text comes from a string resource, so it follows the device locale.
        localLayout.setError(localCreateProfileFragment.getString(R.string.screen_create_profile_username_empty_error));
        // The layout is fetched again from the view cache and its error area is switched on after
        // the message is set.
        TextInputLayout localLayout1 = (TextInputLayout)localCreateProfileFragment.findCachedView(ViewIds.layoutUsername);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localLayout1, "layoutUsername");
        localLayout1.setErrorEnabled(true);
        return;
      }
      kotlin.Unit localUnit = (kotlin.Unit)paramT;
      ((CreateProfileFragment)$this).updateUsernameError(true);
      return;
    }
    Boolean localBoolean = (Boolean)paramT;
    Button localButton = (AppCompatButton)((CreateProfileFragment)$this).findCachedView(ViewIds.btnConfirm);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localButton, "btnConfirm");
    // A null Boolean fails here with a NullPointerException before setEnabled unboxes it.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localBoolean, "it");
    localButton.setEnabled(localBoolean);
  }
}
