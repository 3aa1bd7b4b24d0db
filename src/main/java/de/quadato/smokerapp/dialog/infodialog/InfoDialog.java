package de.quadato.smokerapp.dialog.infodialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;

/**
 * Dialog to show some static information to user
 */
public final class InfoDialog extends CustomDialogFragment
{
   /** The dialog text - may be null */
   public final String message;

   /**
    * Called by the fragment manager when it recreates the dialog; the restored arguments bring
    * the message back.
    */
   public InfoDialog()
   {
      this(null);
   }

   /**
    * Creates a new {@link InfoDialog}
    * @param message The dialog text
    */
   public InfoDialog(final String message)
   {
      // Retain instance is off: the message is also kept in the arguments, which a recreated
      // fragment gets back.
      super();
      this.setAllowEnterTransitionOverlap(true);
      this.setRetainInstance(false);
      this.waitDialogEnabled = true;

      // A null message is kept as is and replaced with a default text when the view is built.
      this.message = message;
      final Bundle arguments = new Bundle();
      arguments.putString("message", message);
      this.setArguments(arguments);
   }

   /** {@inheritDoc} */
   @Nullable
   @Override
   public View onCreateView(@NonNull final LayoutInflater inflater,
                            @Nullable final ViewGroup container,
                            @Nullable final Bundle savedInstanceState)
   {
      return inflater.inflate(R.layout.info_dialog_screen, container, false);
   }

   /** {@inheritDoc} */
   @Override
   public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);

      // Set the message to show
      final TextView txtDialogTextView = (TextView) this.findChildView(R.id.txtDialogText);
      // The default text is looked up on every view creation, even when a message is present.
      final String defaultMessage = Strings.getString(R.string.infoDialog_no_information);
      // Text is only written when it differs from what the view already shows.
      final String message = this.requireArguments().getString("message");
      MiscUtil.setTextIfChanged(txtDialogTextView, message != null ? message : defaultMessage);
   }
}
