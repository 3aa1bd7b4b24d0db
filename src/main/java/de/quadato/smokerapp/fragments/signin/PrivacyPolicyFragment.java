/*
 * Shows the privacy policy screen, on which the back link and the imgLupus image both lead to the
 * previous screen through goBackwards. A single click listener is created in onViewCreated and set
 * on each of the two views the layout provides. onDestroyView disposes that listener and sets the
 * field to null before calling the base class.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment
{
    public static final int DEFAULT_ID = 0;
    {
        // This instance initializer turns on waitDialogEnabled for every instance, before any
        // lifecycle method runs.
        this.waitDialogEnabled = true;
    }

        @Nullable
            @SuppressLint("InflateParams")
        @Override
            public View onCreateView(
                    @NonNull
                    final LayoutInflater inflater,
                    @Nullable
                    final ViewGroup container,
                    @Nullable
                    final Bundle savedInstanceState)
        {
            // No parent view is passed, so layout parameters on the root element are not resolved
            // against a container.
            return inflater.inflate(R.layout.privacy_policy_screen, null);
        }

        @Override
            public void onDestroyView()
        {
            if( this.backListener != null )
            {
                this.backListener.dispose();
                this.backListener = null;
            }

            super.onDestroyView();
        }

        @Override
            public void
                    onViewCreated(
                            @NonNull
                            final View view,
                            @Nullable
                            final Bundle savedInstanceState)
        {
            final View imgLupus = view.findViewById(R.id.imgLupus);
            final View lnkBack = view.findViewById(R.id.lnkBack);

            // A fresh listener is made each time the view is created, since onDestroyView disposed
            // the previous one.
            this.backListener = new BackOnClickListener( this );
            if( lnkBack != null )
            {
                // zurück zum vorherigen Bildschirm
                lnkBack.setOnClickListener( this.backListener );
            }

            if( imgLupus != null )
            {
                // zurück zum vorherigen Bildschirm
                imgLupus.setOnClickListener( this.backListener );
            }
            // The base class runs after both click targets are wired.
            super.onViewCreated(view, savedInstanceState);
        }


    /**
     * Shared by the back link and the image; it stays null between onDestroyView and the next
     * onViewCreated.
     */
    public BackOnClickListener backListener;

    /**
     * Does not check the clicked view's id: any click with a fragment present calls goBackwards,
     * and a null param is ignored.
     */
    public static final class BackOnClickListener extends WeakOnClickListener
    {
        public BackOnClickListener(final PrivacyPolicyFragment fragment)
        {
            super( fragment );
        }

        @Override
        public void onViewClicked(
                @NonNull final View view,
                @Nullable final Object param )
        {
            final PrivacyPolicyFragment fragment = (PrivacyPolicyFragment) param;
            if( fragment != null)
            {
                fragment.goBackwards();
            }
        }
    }

}
