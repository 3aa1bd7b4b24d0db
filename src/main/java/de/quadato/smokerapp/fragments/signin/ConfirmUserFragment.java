/*
 * Runs the account confirmation screen, where the user types the code that was sent to them, asks
 * for a new code or goes back to the landing page. onViewCreated reads the delivery details from
 * the fragment arguments, sets validation rules on the code box and wires one click listener and
 * one editor listener. The send button and the keyboard send action both end in confirmSignUp,
 * which sends the code to the Cognito user pool in the background and sets the confirming flag.
 * The confirmation and resend handlers report through showResultDialog, whose shared dialog
 * listener dismisses the dialog and navigates on only after a successful confirmation. Each
 * listener and handler fetches the fragment again when it fires and does nothing if none is
 * returned; onDestroyView disposes and clears all of them.
 */
package de.quadato.smokerapp.fragments.signin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

import de.quadato.common.globalization.Strings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.userpool.UserCodeDeliveryDetails;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.concurrent.atomic.AtomicBoolean;

import static de.quadato.common.ui.validation.ValidationTriggers.Trigger.Explicit;
import static de.quadato.common.ui.validation.ValidationTriggers.Trigger.ValueChanged;

public class ConfirmUserFragment
    extends
        BaseFragment
{
    public static final int DEFAULT_ID = 0;

    @Nullable
    @SuppressLint ( "InflateParams" )
    @Override
    public View onCreateView( @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState )
    {
        // Inflates without a parent view, so layout parameters on the layout's root are not
        // resolved against a container; the lint warning for this is suppressed above.
        return inflater.inflate( R.layout.confirm_screen, null, false );
    }

    /**
     * Set in onViewCreated and read by confirmSignUp; if the layout has no code box it stays null
     * and confirmSignUp does nothing.
     */
    public TextBox       confirmationCodeBox;
    /**
     * One instance serves the send button, the resend link and the sign-in link; onViewClicked
     * tells them apart by view id.
     */
    public ConfirmClickListener confirmClickListener;

    /**
     * Attached to the code box so the keyboard's send action takes the same path as the send
     * button.
     */
    public SendEditorActionListener sendEditorActionListener;

    /**
     * Listeners and handlers are disposed and set to null here; new listeners are built on the
     * next onViewCreated, and the handlers are created again on demand by the next confirm or
     * resend.
     */
    @Override
    public void onDestroyView()
    {
        if( this.confirmClickListener != null )
        {
            this.confirmClickListener.dispose();
            this.confirmClickListener = null;
        }

        if( this.sendEditorActionListener != null )
        {
            this.sendEditorActionListener.dispose();
            this.sendEditorActionListener = null;
        }

        if( this.confirmClickListener != null )
        {
            this.confirmClickListener.dispose();
            this.confirmClickListener = null;
        }

        if( this.userDialogListener != null )
        {
            this.userDialogListener.dispose();
            this.userDialogListener = null;
        }

        // Disposing the handlers drops any result of a confirmation still in flight, so confirming
        // is reset here for this instance.
        if( this.confirmationHandler != null )
        {
            this.confirmationHandler.dispose();
            this.confirmationHandler = null;
        }
        this.confirming.set( false );

        if( this.resendCodeHandler != null )
        {
            this.resendCodeHandler.dispose();
            this.resendCodeHandler = null;
        }

        super.onDestroyView();
    }

    /**
     * Stays null unless all four delivery arguments have text; while it is null, both confirming
     * and resending are skipped.
     */
    public UserCodeDeliveryDetails deliveryDetails = null;

    @Override
    public void onViewCreated( @NonNull final View view, @Nullable final Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        final Bundle args = getArguments();
        if( args != null )
        {
            // Angaben über den Lieferverlauf des Codes und den Zielbenutzer entnehmen
            {
                final String clientId = args.getString( "DELIVERY_ID" );
                // DELIVERY_MEDIUM and DELIVERY_ATTRIBUTE are only checked for text in the
                // condition below; neither value is stored.
                final String deliveryMedium = args.getString( "DELIVERY_MEDIUM" );
                final String attributeName = args.getString( "DELIVERY_ATTRIBUTE" );
                final String destination = args.getString( "DELIVERY_DESTINATION" );
                // SUCCESS_ACTION may be missing; a null value makes the dialog listener fall back
                // to the landing page after a successful confirmation.
                final String successAction = args.getString( "SUCCESS_ACTION" );

                if( StringUtil.hasText( clientId ) && StringUtil.hasText( deliveryMedium ) && StringUtil.hasText( attributeName ) && StringUtil.hasText( destination ) )
                {
                    this.deliveryDetails = new UserCodeDeliveryDetails( clientId, destination );
                    this.deliveryDetails.setClientId( clientId );
                    this.deliveryDetails.setSuccessAction( successAction );
                }
            }
        }
        // Built anew on every view creation, because onDestroyView disposed and cleared the
        // previous instances.
        this.confirmClickListener = new ConfirmClickListener( this );
        this.sendEditorActionListener = new SendEditorActionListener( this );

        // Angaben zum Bestätigungscode verarbeiten
        final TextBox confirmationCodeBox = view.findViewById( R.id.txbConfirmationCode);
        this.confirmationCodeBox = confirmationCodeBox;
        if( confirmationCodeBox != null )
        {
            // Regeln definieren und anschließend das Textfeld konfigurieren.
            final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();

            // The non-empty rule runs only on explicit validation, while the length and character
            // rules also run as the text changes. Example: "12345" has five characters and fails
            // the minimum of 6, while "123456" passes the length rule.
            builder.nonEmpty( R.string.userdata_txbConfirmationCode_nonEmpty_validation, Explicit );
            builder.minLength( 6, R.string.userdata_txbConfirmationCode_minLength_validation, Explicit, ValueChanged );
            builder.allowedCharacters( StringUtil.getDigits(), Explicit, ValueChanged );

            confirmationCodeBox.setTriggers( Explicit, ValueChanged );
            confirmationCodeBox.addValidations( builder.rules );
            // Pressing send on the keyboard goes through onImeAction, which hides the keyboard and
            // then calls confirmSignUp.
            confirmationCodeBox.setOnEditorActionListener( this.sendEditorActionListener );
        }

        final Button btnSendConfirmation = view.findViewById( R.id.btnSendConfirmation );
        if( btnSendConfirmation != null )
        {
            //Bestätigungscode absenden
            btnSendConfirmation.setOnClickListener( this.confirmClickListener );
        }

        final TextView lnkResend = view.findViewById( R.id.lnkResend );
        if( lnkResend != null )
        {
            // Bestätigungscode erneut senden
            lnkResend.setOnClickListener( this.confirmClickListener );
        }

        final TextView lnkSignIn = view.findViewById( R.id.lnkSignIn );
        if( lnkSignIn != null )
        {
            // zur Anmeldeseite zurückkehren
            lnkSignIn.setOnClickListener( this.confirmClickListener );
        }
    }

    /**
     * Takes the fragment as a parameter, so the listeners pass in the fragment they looked up. It
     * goes ahead only when delivery details and a code box exist and validate returns null.
     * getAndSet checks and sets confirming in one step, so a second tap while a request is pending
     * sees true and sends nothing; the handler clears the flag when the result arrives.
     */
    public static void confirmSignUp( final ConfirmUserFragment fragment )
    {
        if( fragment.deliveryDetails != null && fragment.confirmationCodeBox != null && fragment.confirmationCodeBox.validate() == null )
        {
            final String confCode = fragment.confirmationCodeBox.getText();
            final String userName = fragment.deliveryDetails.getUserName();
            if ( !fragment.confirming.getAndSet( true ) )
            {
                // The handler is created on the first attempt and reused by every later attempt.
                if ( fragment.confirmationHandler == null )
                {
                    fragment.confirmationHandler = new ConfirmationHandler( fragment );
                }

                // The user name comes from the delivery details; in the Cognito SDK call the true
                // argument is forcedAliasCreation.
                UserPoolHelper.getUserPool().getUser( userName ).confirmSignUpInBackground( confCode, true, fragment.confirmationHandler );
            }
        }
    }

    /**
     * While a confirmation is pending, reports the key as handled without asking the base class;
     * otherwise the base class decides.
     */
    @Override
    public boolean onBackKeyPressed( )
    {
        return this.confirming.get() || super.onBackKeyPressed();
    }

    /**
     * Routes clicks by view id: the send button confirms, the resend link requests a new code, and
     * the sign-in link posts the LandingPage interaction. The fragment arrives as param and may be
     * null, in which case the click does nothing.
     */
    public static final class ConfirmClickListener
        extends
            WeakOnClickListener
    {
        public ConfirmClickListener(final ConfirmUserFragment fragment)
        {
            super( fragment );
        }

        @Override
        public void onViewClicked( @NonNull final View view, @Nullable final Object param )
        {
            final ConfirmUserFragment fragment = (ConfirmUserFragment) param;
            if( fragment != null )
            {
                final int id = view.getId();
                if ( id == R.id.btnSendConfirmation )
                {
                    confirmSignUp( fragment );
                }
                else if (id == R.id.lnkResend)
                {
                    if (fragment.deliveryDetails != null)
                    {
                        final String userName = fragment.deliveryDetails.getUserName();
                        // A blank user name sends no request; the resend handler is created once
                        // and reused for later clicks.
                        if( StringUtil.hasText( userName ) )
                        {
                            if ( fragment.resendCodeHandler == null )
                            {
                                fragment.resendCodeHandler = new ResendConfirmationCodeHandler( fragment );
                            }

                            UserPoolHelper.getUserPool().getUser( userName ).resendConfirmationCodeInBackground( fragment.resendCodeHandler );
                        }
                    }
                }
                else if (id == R.id.lnkSignIn)
                {
                    fragment.postInteraction( "LandingPage" );
                }
            }
        }
    }

    /**
     * Reacts only to IME_ACTION_SEND, but returns true for every action id, not only for send.
     */
    public static final class SendEditorActionListener
        extends
            DisposableCallback<ConfirmUserFragment>
    implements
        TextBox.OnEditorActionListener
    {
        public SendEditorActionListener( final ConfirmUserFragment fragment )
        {
            super( fragment );
        }

        @Override
        public boolean onImeAction( @NonNull final TextBox v, final int actionId )
        {
            if( actionId == EditorInfo.IME_ACTION_SEND )
            {
                final ConfirmUserFragment fragment = getReferent();
                if( fragment != null )
                {
                    fragment.hideKeyboardFor( v );
                    confirmSignUp( fragment );
                }
            }

            return true;
        }
    }

    //// Bestätigungscode erneut senden ////////////////////////////////////////////////////////////

    public static final class ResendConfirmationCodeHandler
        extends
            DisposableCallback<ConfirmUserFragment>
    implements
            VerificationHandler
    {
        public ResendConfirmationCodeHandler(final ConfirmUserFragment fragment)
        {
            super( fragment );
        }

        /**
         * Shows a dialog naming the user and the delivery medium in lower case. It passes false,
         * so closing the dialog stays on this screen, and it leaves confirming untouched because
         * resending is a separate request.
         */
        @Override
        public void onSuccess( final CognitoUserCodeDeliveryDetails details )
        {
            final ConfirmUserFragment fragment = getReferent();
            if( fragment != null )
            {
                showResultDialog(
                        fragment,
                        Strings.getString( R.string.userdata_send_success_dialog_title ),
                        Strings.getFormattedString(
                                R.string.userdata_send_success_dialog_body,
                                fragment.deliveryDetails.getUserName(),
                                fragment.deliveryDetails.getDeliveryMedium().toLowerCase() ),
                        false);
            }
        }

        /**
         * Shows the error text from UserPoolHelper; the user stays on this screen after closing
         * the dialog.
         */
        @Override
        public void onFailure( final Exception exception )
        {
            final ConfirmUserFragment fragment = getReferent();
            if( fragment != null )
            {
                showResultDialog(
                        fragment,
                        Strings.getString( R.string.userdata_send_failed_dialog_title ),
                        UserPoolHelper.getErrorMessage( exception ),
                        false);
            }
        }
    }

    /**
     * Created on the first resend click, reused afterwards and disposed in onDestroyView.
     */
    public ResendConfirmationCodeHandler resendCodeHandler;

    //// Registrierungs-Bestätigung der Cloud //////////////////////////////////////////////////////

    public static final class ConfirmationHandler
        extends
            DisposableCallback<ConfirmUserFragment>
        implements
            GenericHandler
    {
        public ConfirmationHandler( final ConfirmUserFragment fragment )
        {
            super( fragment );
        }

        /**
         * Clears confirming before the dialog opens, so the back key works again. Passing true is
         * the only place that makes closing the dialog navigate on.
         */
        @Override
        public void onSuccess( )
        {
            // Nutzer erfolgreich bestätigt
            final ConfirmUserFragment fragment = getReferent();
            if( fragment != null )
            {
                fragment.confirming.set( false );
                showResultDialog(
                        fragment,
                        fragment.getString( R.string.confirm_success_dialog_title ),
                        Strings.getFormattedString(
                                R.string.confirm_success_dialog_body,
                                fragment.deliveryDetails.getUserName()),
                        true);
            }
        }

        /**
         * Clears confirming so the user can correct the code and send again; closing this dialog
         * keeps the screen open.
         */
        @Override
        public void onFailure( final Exception exception )
        {
            // Registrierung konnte nicht bestätigt werden
            final ConfirmUserFragment fragment = getReferent();
            if( fragment != null )
            {
                fragment.confirming.set( false );
                showResultDialog(
                        fragment,
                        fragment.getString( R.string.confirm_failed_dialog_title ),
                        UserPoolHelper.getErrorMessage( exception ),
                        false );
            }
        }
    }

    /**
     * Created by confirmSignUp on the first attempt and shared by all later attempts.
     */
    public ConfirmationHandler confirmationHandler;

    /**
     * True from the moment a code is sent until a handler reports back or the view is destroyed;
     * it guards confirmSignUp and the back key.
     */
    public final AtomicBoolean confirming = new AtomicBoolean(false );

    /**
     * Does nothing when the fragment has no activity. The single dialog listener is reused, and
     * its navigateOnClose flag is overwritten on each call, so it always reflects the latest
     * dialog. The new dialog replaces confirmDialog, which the listener dismisses when the neutral
     * OK button is pressed.
     */
    public static void showResultDialog( final ConfirmUserFragment fragment, final String title, final String message, final boolean navigateOnClose )
    {
        final FragmentActivity activity = fragment.getActivity();
        if( activity != null )
        {
            if( fragment.userDialogListener == null )
            {
                fragment.userDialogListener = new UserDialogOnClickListener( fragment );
            }

            fragment.userDialogListener.navigateOnClose = navigateOnClose;

            // Dialog mit Ergebnis der Aktion anzeigen.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( activity );
            dialogBuilder.setTitle( title ).setMessage( message ).setNeutralButton( "OK", fragment.userDialogListener );
            fragment.confirmDialog = dialogBuilder.create();

            fragment.confirmDialog.show();
        }
    }

    /**
     * Created for the first result dialog and shared by every later one.
     */
    public UserDialogOnClickListener userDialogListener;

    /**
     * On the dialog button, dismisses confirmDialog and ignores any exception from dismiss. Then,
     * if navigateOnClose is set, it posts the success action from the delivery details, or
     * LandingPage when there is none.
     */
    public static final class UserDialogOnClickListener
        extends
            DisposableCallback<ConfirmUserFragment>
        implements
            android.content.DialogInterface.OnClickListener
    {
        /**
         * Set by showResultDialog before each show; only the successful confirmation sets it to
         * true.
         */
        public boolean navigateOnClose = false;

        public UserDialogOnClickListener( final ConfirmUserFragment fragment )
        {
            super( fragment );
        }

        @Override
        public void onClick( final android.content.DialogInterface dialog, final int which )
        {
            final ConfirmUserFragment fragment = getReferent();
            if( fragment != null )
            {
                if( fragment.confirmDialog != null )
                {
                    try
                    {
                        fragment.confirmDialog.dismiss();
                    }
                    catch( Exception ignore )
                    {
                        // Ignorieren.
                    }
                }

                if( this.navigateOnClose )
                {
                    if( fragment.deliveryDetails != null && fragment.deliveryDetails.getSuccessAction() != null)
                    {
                        fragment.postInteraction( fragment.deliveryDetails.getSuccessAction() );
                    }
                    else
                    {
                        fragment.postInteraction( "LandingPage" );
                    }
                }
            }
        }
    }

    /**
     * The dialog shown most recently; the dialog listener reads it to dismiss it.
     */
    public AlertDialog confirmDialog;
}
