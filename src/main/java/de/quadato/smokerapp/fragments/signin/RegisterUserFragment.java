/*
 * Runs the start of registration, where the user picks a company or personal account, returns to
 * sign-in, or opens the terms, privacy policy and impressum pages. All clickable views share one
 * RegisterClickListener, which maps the view id to a named interaction posted through the base
 * fragment. The back action is redirected to the landing page. On every resume the fragment first
 * runs any pending action and then asks for app permissions, choosing between the
 * missing-permission request and the rationale request based on a global setting.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.settings.TransientSettings;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.util.DebugUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.linktextview.LinkTextView;

public class RegisterUserFragment
    extends
        BaseFragment
{
    public static final int DEFAULT_ID = 0;

    /**
     * Created in onViewCreated and disposed and cleared in onDestroyView; it is null while no view
     * exists.
     */
    public RegisterClickListener registerClickListener;

    @Nullable
    @SuppressLint ( "InflateParams" )
    @Override
    public View onCreateView( @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState )
    {
        // Inflated without a parent view, so the root's layout parameters are not resolved against
        // a container.
        return inflater.inflate( R.layout.register_screen, null, false );
    }

    @Override
    public void onDestroyView()
    {
        if( this.registerClickListener != null )
        {
            this.registerClickListener.dispose();
            this.registerClickListener = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated( @NonNull final View view, @Nullable final Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // A new listener is built for each view, because onDestroyView disposed the previous one.
        this.registerClickListener = new RegisterClickListener( this );

        final RelativeButtonLayout btlCompany = view.findViewById( R.id.btlCompany);
        if( btlCompany != null )
        {
            btlCompany.setOnClickListener( this.registerClickListener );
        }

        final RelativeButtonLayout btlPersonal = view.findViewById( R.id.btlPersonal);
        if( btlPersonal != null )
        {
            btlPersonal.setOnClickListener( this.registerClickListener );
        }

        final LinkTextView lnkSignIn = view.findViewById( R.id.lnkSignIn);
        if( lnkSignIn != null )
        {
            lnkSignIn.setOnClickListener( this.registerClickListener );
        }

        final LinkTextView lnkTermsLink = view.findViewById( R.id.lnkTermsLink);
        if( lnkTermsLink != null )
        {
            lnkTermsLink.setOnClickListener( this.registerClickListener );
        }

        final LinkTextView lnkPrivacyLink = view.findViewById( R.id.lnkPrivacyLink);
        if( lnkPrivacyLink != null )
        {
            lnkPrivacyLink.setOnClickListener( this.registerClickListener );
        }

        final LinkTextView lnkImpressumLink = view.findViewById( R.id.lnkImpressumLink);
        if( lnkImpressumLink != null )
        {
            lnkImpressumLink.setOnClickListener( this.registerClickListener );
        }
    }

    public static final class RegisterClickListener
        extends
            WeakOnClickListener
    {
        public RegisterClickListener( final RegisterUserFragment fragment )
        {
            super( fragment );
        }

        @Override
        public void onViewClicked( @NonNull final View view, @Nullable final Object param )
        {
            // param is the fragment the listener was built with, or null, in which case the click
            // is dropped.
            final RegisterUserFragment fragment = (RegisterUserFragment) param;
            if( fragment != null )
            {
                final int id = view.getId();
                // Ids that match none of the six branches are ignored.
                if ( id == R.id.btlCompany )
                {
                    // The Boolean passed along with Userdata records the choice: TRUE from the
                    // company layout, FALSE from the personal one.
                    fragment.postInteractionWithParameter( Boolean.TRUE, "Userdata" );
                }
                else if (id == R.id.btlPersonal)
                {
                    fragment.postInteractionWithParameter( Boolean.FALSE, "Userdata" );
                }
                else if ( id == R.id.lnkSignIn )
                {
                    // zurück zum Anmeldebildschirm
                    fragment.postInteractionWithParameter( Boolean.TRUE, "LandingPage" );
                }
                else if ( id == R.id.lnkTermsLink )
                {
                    // The three legal pages are opened by name with no parameter.
                    fragment.postInteraction("TermsConditions");
                }
                else if ( id == R.id.lnkPrivacyLink )
                {
                    fragment.postInteraction("PrivacyPolicy");
                }
                else if ( id == R.id.lnkImpressumLink )
                {
                    fragment.postInteraction( "Impressum");
                }
            }
        }
    }

    /**
     * Back always posts LandingPage instead of going to the previous screen.
     */
    @Override
    public void goBackwards()
    {
        postInteraction( "LandingPage" );
    }

    @Override
    public void onActivityResult( final int requestCode, final int result, final Intent data )
    {
        super.onActivityResult( requestCode, result, data );

        // Only results for request code 1178 lead to DebugUtil.checkRequestedPermissions; every
        // result is first passed to the base class.
        if( requestCode == 1178 )
        {
            DebugUtil.checkRequestedPermissions();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Any pending action the base class holds runs before the permission requests.
        if( hasPendingAction() )
        {
            runPendingAction();
        }

        // When getForcedPermissionRequest yields false, the global FORCED_PERMISSION_REQUEST entry
        // is set to TRUE before the missing permissions are requested; otherwise
        // requestRationalePermissions runs. Both branches take the same list from
        // getRequestedPermissions.
        if( !(Boolean) TransientSettings.getForcedPermissionRequest( Boolean.FALSE ) )
        {
            TransientSettings.putGlobal( Boolean.TRUE, "FORCED_PERMISSION_REQUEST" );

            AppPermissions.requestMissingPermissions( this,
                                                      AppPermissions.getRequestedPermissions( this ) );
        }
        else
        {
            AppPermissions.requestRationalePermissions( this,
                                                        AppPermissions.getRequestedPermissions( this ) );
        }
    }
}
